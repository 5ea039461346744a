/*
 * Stand-in for db4o's ConfigScope: the scope of a file setting such as UUID generation.
 */
package com.db4o.config;

public enum ConfigScope {
	DISABLED, INDIVIDUALLY, GLOBALLY
}
