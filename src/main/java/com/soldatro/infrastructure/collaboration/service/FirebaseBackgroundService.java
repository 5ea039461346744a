package com.soldatro.infrastructure.collaboration.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.soldatro.core.event.CollaborationChildEvent;

/**
 * Listens to event changes on the Firebase database
 * and hands them over to the notification helper.
 */
public class FirebaseBackgroundService extends Service {

	/**
	 * Created on first use by getFirebaseRef from the hub configuration URL, then reused.
	 */
	private Firebase collaborationDB;
	private ChildEventListener childHandler;
	private ChildrenToFollowFeeder childrenToFollow;
	private CollaborationChildEventNotificationHelper notificationHelper = new CollaborationChildEventNotificationHelper();
	
	
	/**
	 * Forwards a Firebase snapshot and its action to the notification helper.
	 * 
	 * @param eventDatabaseReference
	 * @param eventType
	 */
	private void notifyEvent( final DataSnapshot eventDatabaseReference, final CollaborationChildEvent.Action eventType ) {
		
		// The application, not the service, is passed as the context.
		this.notificationHelper.notifyEvent( eventDatabaseReference, eventType, getApplication() );
	}

	
	protected Firebase getFirebaseRef() {
		
		if ( this.collaborationDB == null ) {
			final HubConfiguration configuration = new HubConfiguration( this );
			Firebase.setAndroidContext( this );
			this.collaborationDB = new Firebase( configuration.getCollaborationDatabaseURL() );
		}
		
		return this.collaborationDB;
	}
	
	
	/**
	 * Binding hooks the listener up to the database in the same way as onStartCommand.
	 */
	@Override
	public IBinder onBind( Intent intent ) {
		// On attache le listener à la DB FB.
		this.setDatabaseChildrenToFollow( new ChildrenToFollowFeeder( this.getFirebaseRef(), this.childHandler ) );
		
		return null; // no binding mode.
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Android runs onCreate before onBind and onStartCommand, so the feeders built there
		// always receive this listener rather than null.
		this.childHandler = new ChildEventListener() {

			@Override
			public void onCancelled( FirebaseError error ) {
				// Builds "firebaseMessage=...,firebaseErrorCode=...,firebaseDetails=..." from the
				// parts that are present. A code of -1 is left out, and commas appear only between
				// parts.
				if ( error != null ) {
					final StringBuffer message = new StringBuffer(); 
					boolean multiple = false;
					if ( error.getMessage() != null ) {
						message.append( "firebaseMessage=" );
						message.append( error.getMessage() );
						multiple = true;
					}
					if ( error.getCode() != -1 ) {
						if ( multiple ) {
							message.append( "," );
						}
						message.append( "firebaseErrorCode=" );
						message.append( error.getCode() );
						multiple = true;
					}
					if ( error.getDetails() != null ) {
						if ( multiple ) {
							message.append( "," );
						}
						message.append( "firebaseDetails=" );
						message.append( error.getDetails() );
					}
					Log.e(FirebaseBackgroundService.class.getName(), message.toString());
				}
			}

			@Override
			public void onChildAdded( DataSnapshot eventSnapshot, String previousChangedKey ) {
				// Each child callback forwards the snapshot with its matching action. The previous
				// sibling key is not used.
				FirebaseBackgroundService.this.notifyEvent( eventSnapshot, CollaborationChildEvent.Action.ADDED );
			}

			@Override
			public void onChildChanged( DataSnapshot eventSnapshot, String previousChangedKey ) {
				FirebaseBackgroundService.this.notifyEvent( eventSnapshot, CollaborationChildEvent.Action.CHANGED );
			}

			@Override
			public void onChildMoved( DataSnapshot eventSnapshot, String previousChangedKey ) {
				FirebaseBackgroundService.this.notifyEvent( eventSnapshot, CollaborationChildEvent.Action.MOVED );
			}

			@Override
			public void onChildRemoved( DataSnapshot eventSnapshot ) {
				FirebaseBackgroundService.this.notifyEvent( eventSnapshot, CollaborationChildEvent.Action.REMOVED );
			}
		};
	}

	@Override
	public void onDestroy() {
		if ( this.childHandler != null ) {
			this.setDatabaseChildrenToFollow( null );
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId ) {
		// The start mode chosen by the superclass is returned unchanged.
		int started = super.onStartCommand( intent, flags, startId );
		// if the service was explicitly restarted, then we just need to set the db and listen it - in line with the {@code onBind}.
		this.setDatabaseChildrenToFollow( new ChildrenToFollowFeeder( this.getFirebaseRef(), this.childHandler ) );
		
		return started;
	}

	/**
	 * Keeps the feeder given and releases the one it replaces, so the listener follows each child once.
	 */
	protected void setDatabaseChildrenToFollow( final ChildrenToFollowFeeder feeder ) {
		if ( this.childrenToFollow != null ) {
			this.childrenToFollow.release();
		}
		this.childrenToFollow = feeder;
	}

}
