/*
 * Stand-in for db4o's EmbeddedConfiguration, given to Db4oEmbedded.openFile.
 */
package com.db4o.config;

/**
 * Every call returns the same two settings objects, created with this configuration.
 */
public class EmbeddedConfiguration {

	private final CommonConfiguration common = new CommonConfiguration();
	private final FileConfiguration file = new FileConfiguration();

	public CommonConfiguration common() {
		return common;
	}

	public FileConfiguration file() {
		return file;
	}
}
