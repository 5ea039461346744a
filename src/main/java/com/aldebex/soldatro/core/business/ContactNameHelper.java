package com.aldebex.soldatro.core.business;

/**
 * Splits the display name of a phone contact ("first names last name") into its parts.
 */
public class ContactNameHelper {

	/**
	 * @param displayName The display name of the contact, for example "Jean Pierre Martin".
	 * @return {last name, first names}, for example {"Martin", "Jean Pierre"}; a single word gives
	 *         a single element; a null or blank name gives {""}.
	 */
	public String[] getNames(String displayName) {
		String name = (displayName == null) ? "" : displayName.trim().replaceAll("\\s+", " ");
		int lastSpace = name.lastIndexOf(' ');
		if (lastSpace < 0) {
			return new String[] { name };
		}
		return new String[] { name.substring(lastSpace + 1), name.substring(0, lastSpace) };
	}
}
