package com.soldatro.core.event;

import java.io.Serializable;

/**
 * A header of a message published on the hub's message broker. Queues bound to a headers
 * exchange receive a message when its headers match the binding arguments.
 */
public class MessageHeader implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Name of the header carrying the id of the story or process a message belongs to
	 */
	public static final String STORY_HEADER_NAME = "story";

	/**
	 * Broker argument telling how the binding arguments are matched
	 */
	public static final String MATCH_HEADER_NAME = "x-match";

	/**
	 * With this match value, every binding argument must be present with the same value
	 */
	public static final String MATCH_ALL_VALUE = "all";

	private String name;

	private Object value;

	/**
	 * Rejects a null or empty name with IllegalArgumentException. The value may be null.
	 */
	public MessageHeader(String name, Object value) throws IllegalArgumentException {
		if (name == null || name.equals("")) {
			throw new IllegalArgumentException("The header name parameter must be defined !");
		}
		this.name = name;
		this.value = value;
	}

	/**
	 * The header that makes a binding match only when all of its arguments match.
	 */
	public static MessageHeader getAllArgumentFiltering() {
		return new MessageHeader(MATCH_HEADER_NAME, MATCH_ALL_VALUE);
	}

	/**
	 * The header naming the story (or process) id, e.g. a process id such as
	 * "mpp1.1.1". Rejects a null or empty id with IllegalArgumentException.
	 */
	public static MessageHeader getStoryHeader(String storyId) throws IllegalArgumentException {
		if (storyId == null || storyId.equals("")) {
			throw new IllegalArgumentException("The story id parameter must be defined !");
		}
		return new MessageHeader(STORY_HEADER_NAME, storyId);
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

}
