/*
 * Stand-in for db4o's EmbeddedObjectContainer: the container that owns an opened store file
 * (see Db4oEmbedded.openFile); openSession() gives further transactions on the same store.
 */
package com.db4o;

public interface EmbeddedObjectContainer extends ObjectContainer {

	ObjectContainer openSession();
}
