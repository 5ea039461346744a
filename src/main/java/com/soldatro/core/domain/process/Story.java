package com.soldatro.core.domain.process;

/**
 * A user story of a business process. Its id is the id of its process followed by a dot and a
 * sequence number, e.g. "mbi2.1.1" under "mbi2.1".
 */
public interface Story {

	String getId();

	BusinessProcess getProcess();

}
