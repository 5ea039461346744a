package com.soldatro.infrastructure.collaboration.service;

import android.content.Context;

import com.firebase.client.DataSnapshot;
import com.soldatro.core.domain.model.ScreenSize;
import com.soldatro.core.domain.model.Task;
import com.soldatro.core.domain.model.commerce.offer.RemoteSportProgramOffer;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.profiling.health.ProblemKind;
import com.soldatro.core.utils.ScreenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Map custom type names with proper Java classes.
 * {@link DataSnapshot#getValue()} provides an untyped reference ( i.e: generic {@link HashMap} )
 * <p>
 * This utility help to reduce inline code in classes that interact with the database, e.g.: services.
 */
public class CollaborationDataTypeHelper {
	
	/**
	 * Maps a model class's simple name to its storage folder. It is filled once, in the
	 * constructor.
	 */
	private Map<String, String> bucketNames;
	
	
	/**
	 * Maps a {@link DataSnapshot} to a known class of the domain.
	 * @param isFirebaseDataSnapshot
	 * @return a {@link Class} if the snap object is mapped to its concrete resource type in the Firebase database.
	 */
	public static Class<?> classFromTypeName(final DataSnapshot isFirebaseDataSnapshot) {
		// Returns null for a null snapshot or for an unrecognized "type" value. The snapshot value
		// is read as a map holding a string "type" entry.
		Class<?> casting = null;
		if ( isFirebaseDataSnapshot != null ) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> eventSnapshot = (HashMap<String, Object>) isFirebaseDataSnapshot.getValue( true );
			final String type = (String) eventSnapshot.get( "type" );
			// Matching uses the simple class name, so the stored type must equal, for example,
			// "Task" exactly.
			if ( type.equals( Task.class.getSimpleName() ) ) {
				casting = Task.class;
			}
			if ( type.equals( TrainingGoal.class.getSimpleName() ) ) {
				casting = TrainingGoal.class;
			}
			if ( type.equals( RemoteSportProgramOffer.class.getSimpleName() ) ) {
				casting = RemoteSportProgramOffer.class;
			}
			
		}
		return casting;
	}

	
	
	public CollaborationDataTypeHelper() {
		
		this.initBucketFolderNames();
	}
	
	private void initBucketFolderNames() {
		
		this.bucketNames = new HashMap<String, String>();
		this.bucketNames.put( ProblemKind.class.getSimpleName(), "images/problemkinds" );
	}

	/**
	 * This outputs the Firebase storage bucket path required to request the remote objects.
	 * This algorithm take into account the current density dpi of the client machine.
	 * @param type : the {@link Class} model to get binary resources, i.e.: small images for illustration
	 * @return the current path
	 */
	public String storageBucket( Class<?> type, Context context ) {
		
		String bucket = null;
		StringBuffer builder = new StringBuffer();
		if ( type != null ) {
		
			// Types without a registered folder return null.
			bucket = this.bucketNames.get( type.getSimpleName() );
			
			if ( bucket != null ) {
				String density = null;
				// Without a context the path is only the folder, e.g. "images/problemkinds". With
				// a context, the density name is appended in lower case using the configuration
				// locale, e.g. "images/problemkinds/normal".
				if ( context != null ) {
					ScreenSize size = ScreenHelper.getCurrentDensitySize( context.getResources() );
					// A density that cannot be determined falls back to NORMAL.
					if ( size == null ) {
						// default to normal.
						size = ScreenSize.NORMAL;
						density = size.name().toLowerCase( context.getResources().getConfiguration().locale );
					} else {
						density = size.name().toLowerCase( context.getResources().getConfiguration().locale );
					}
				}
				builder.append( bucket );
				if ( density != null ) {
					builder.append( "/" );
					builder.append( density );
				}
			}
		}
		
		// The builder is empty only when no folder was found, and then null is returned.
		bucket = builder.length() > 0 ? builder.toString() : bucket;
		return bucket;
	}
}
