package com.aldebex.soldatro.fitboard.core.exception;

import android.content.Context;

/**
 * Error raised by a heart rate device or by its monitoring. Its message is either given as text,
 * or taken from a string resource of the context when the error has a message resource id.
 */
public class DeviceException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * String resource of the message, or null when the message is given as text.
	 */
	private Integer messageResourceId;

	/**
	 * Context used to read the message resource; not kept when the error is serialized.
	 */
	private transient Context context;

	public DeviceException(String message) {
		super(message);
	}

	public DeviceException(Throwable cause) {
		super(cause != null ? cause.getMessage() : null, cause);
	}

	/**
	 * @param context context to read the message resource with, may be null
	 * @param messageResourceId string resource of the message
	 */
	protected DeviceException(Context context, int messageResourceId) {
		super();
		this.context = context;
		this.messageResourceId = messageResourceId;
	}

	public Integer getMessageResourceId() {
		return messageResourceId;
	}

	/**
	 * Changes the message; a null id keeps the current one.
	 */
	public void setMessageResourceId(Integer messageResourceId) {
		if (messageResourceId != null) {
			this.messageResourceId = messageResourceId;
		}
	}

	/**
	 * The text of the message resource when a context is known, the given text otherwise.
	 */
	@Override
	public String getMessage() {
		if (context != null && messageResourceId != null) {
			return context.getResources().getString(messageResourceId);
		}
		return super.getMessage();
	}
}
