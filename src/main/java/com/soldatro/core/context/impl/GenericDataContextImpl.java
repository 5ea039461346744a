package com.soldatro.core.context.impl;

import com.soldatro.core.context.IMediaDataContext;
import com.soldatro.core.domain.model.ScreenSize;

import java.util.Locale;

/**
 * Base of the media data contexts: the folder of a screen size is the lower-case name of the
 * size, e.g. "normal", the same in every context.
 */
public abstract class GenericDataContextImpl implements IMediaDataContext {

	/**
	 * Suffix of every storage space name
	 */
	protected static final String SPACE_DOMAIN = "soldatro.io";

	@Override
	public String getFolderName(ScreenSize screenSize) {
		// No size means no size-specific folder.
		return (screenSize != null ? screenSize.name().toLowerCase(Locale.US) : "");
	}

	/**
	 * "&lt;continent&gt;.&lt;collection&gt;.soldatro.io", the continent trimmed and lower-cased;
	 * with a null or empty continent "&lt;collection&gt;.soldatro.io".
	 */
	protected static String buildSpaceName(String continent, String collection) {
		StringBuffer sc = new StringBuffer();
		if (continent != null && !continent.trim().equals("")) {
			sc.append(continent.toLowerCase(Locale.US).trim());
			sc.append(".");
		}
		sc.append(collection).append(".").append(SPACE_DOMAIN);
		return sc.toString();
	}

}
