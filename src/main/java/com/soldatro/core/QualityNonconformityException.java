package com.soldatro.core;

import com.soldatro.core.domain.model.templating.NonComplianceCause;

/**
 * Business exception for quality issue due to discrepancies with standards,
 * guides, and laws that exist under the domain name.
 * 
 */
public class QualityNonconformityException extends Exception {

	/**
	 * Change this when the serialized form of the class changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Causes of the noncompliance.
	 */
	private NonComplianceCause[] causes;

	/**
	 * Creates a new instance of <code>QualityNonconformityException</code> without
	 * detail message.
	 */
	public QualityNonconformityException() {
	}

	/**
	 * Constructs an instance of <code>QualityNonconformityException</code> with the
	 * specified detail message.
	 * 
	 * @param msg
	 *            the detail message.
	 */
	public QualityNonconformityException(String msg) {
		super(msg);
	}
	
	/**
	 * Constructs an instance of <code>QualityNonconformityException</code> with the
	 * specified detail message and cause.
	 * 
	 * @param msg
	 * 				the detail message. 
	 * @param cause
	 * 				the exception cause.
	 */
	public QualityNonconformityException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Constructs an instance of <code>QualityNonconformityException</code> with the cause of the exception.
	 * @param cause
	 * 				the exception cause
	 */
	public QualityNonconformityException(Throwable cause) {
		super(cause);
	}

	
	/**
	 * @return the causes of the noncompliance.
	 */
	public NonComplianceCause[] getCauses() {
		// Null unless setCauses was called, since no constructor sets it. The same array reference
		// is returned, so changes made by a caller are seen by every later reader.
		return causes;
	}

	/**
	 * Stores the given reference as is; null is accepted.
	 */
	public void setCauses(NonComplianceCause[] causes) {
		this.causes = causes;
	}
}
