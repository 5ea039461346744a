package com.aldebex.soldatro.fitboard.core.bo.profiling;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The settings of a user account, by name (see {@link SettingsFactory}).
 */
public class UserSettingsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashMap<String, Object> settings = new HashMap<String, Object>();

	/**
	 * @return the value set, or the default value of the setting when it was never set
	 */
	public Object getSetting(String name) {
		return settings.containsKey(name) ? settings.get(name) : SettingsFactory.getDefaultValue(name);
	}

	/**
	 * Sets a setting; a null value brings back its default.
	 */
	public void setSetting(String name, Object value) {
		if (value == null) {
			settings.remove(name);
		} else {
			settings.put(name, value);
		}
	}
}
