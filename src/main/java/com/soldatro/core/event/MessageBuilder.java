package com.soldatro.core.event;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * Builds the JSON form of the messages and domain objects exchanged with the hub and kept in the
 * local tables. Every writer and reader goes through the same mapper, so what is written is read
 * back the same way.
 */
public class MessageBuilder {

	/**
	 * Created once; an ObjectMapper is thread safe once configured.
	 */
	private static final ObjectMapper OBJECT_MAPPER = buildObjectMapper();

	private MessageBuilder() {

	}

	/**
	 * Null fields are left out of the JSON. Properties this version does not know (sent by a
	 * newer hub) are skipped instead of failing the read. Dates travel as epoch milliseconds.
	 */
	private static ObjectMapper buildObjectMapper() {
		ObjectMapper mapper = new ObjectMapper();
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, true);
		return mapper;
	}

	/**
	 * The shared mapper. Callers must not reconfigure it.
	 */
	public static ObjectMapper getObjectMapper() {
		return OBJECT_MAPPER;
	}

}
