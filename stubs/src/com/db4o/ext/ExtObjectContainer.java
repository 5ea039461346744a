/*
 * Stand-in for db4o's ExtObjectContainer: the id, lookup and configuration calls of a container
 * of the small object store that replaces db4o here.
 */
package com.db4o.ext;

import com.db4o.ObjectContainer;
import com.db4o.config.Configuration;

public interface ExtObjectContainer extends ObjectContainer {

	/** @return the id of a stored object, 0 for an object this container does not know */
	long getID(Object obj);

	/** @return the stored object with this id, null when there is none */
	Object getByID(long id);

	boolean isClosed();

	Configuration configure();

	void store(Object obj, int depth);
}
