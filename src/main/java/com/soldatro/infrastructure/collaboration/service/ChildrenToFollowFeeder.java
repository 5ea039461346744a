package com.soldatro.infrastructure.collaboration.service;

import com.firebase.client.ChildEventListener;
import com.firebase.client.Firebase;
import com.soldatro.infrastructure.persistence.collaboration.DBCollection;

import java.util.LinkedList;
import java.util.List;

/**
 * Hooks a child listener up to the collections of the collaboration database whose children the
 * app follows: those holding the types that {@link CollaborationDataTypeHelper} maps (tasks,
 * training goals and service offers). The listener is attached when the feeder is built.
 */
public class ChildrenToFollowFeeder {

	/**
	 * The collections followed
	 */
	static final DBCollection[] FOLLOWED_COLLECTIONS = { DBCollection.Tasks, DBCollection.TrainingGoals,
			DBCollection.ServiceOffers };

	private final ChildEventListener listener;

	private final List<Firebase> followed = new LinkedList<Firebase>();

	/**
	 * With a null database or a null listener nothing is followed.
	 */
	public ChildrenToFollowFeeder(final Firebase database, final ChildEventListener listener) {
		this.listener = listener;
		if (database != null && listener != null) {
			for (DBCollection collection : FOLLOWED_COLLECTIONS) {
				Firebase reference = database.child(collection.name());
				reference.addChildEventListener(listener);
				this.followed.add(reference);
			}
		}
	}

	/**
	 * Detaches the listener from every collection this feeder attached it to.
	 */
	public void release() {
		for (Firebase reference : this.followed) {
			reference.removeEventListener(this.listener);
		}
		this.followed.clear();
	}

}
