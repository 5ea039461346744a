/*
 * Stores tasks in the local SQLite table task, acting both as a ContentProvider and as the
 * TaskRepository. Domain writes validate the task, map it to ContentValues through
 * TaskReferential, commit it, and then broadcast a TaskChangeEvent carrying the row id,
 * referential id, status and planned date. List queries filter on stakeholder, practiser and
 * status columns and return tasks ordered by planed_at ascending. Each method pairs
 * acquireReference with releaseReference in a finally block. update(task) chains findByRefId,
 * update(Uri, ...) and a re-read, each holding its own reference and, for the write, its own
 * transaction.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.datasource;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.aldebex.soldatro.fitboard.coach.technical.persist.LocalDatabaseHelper;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TaskRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator.TaskCreateValidator;
import com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator.TaskUpdateValidator;
import com.aldebex.soldatro.fitboard.coach.technical.persist.table.TaskReferential;
import com.aldebex.soldatro.fitboard.coach.utils.IntentFactory;
import com.aldebex.soldatro.fitboard.core.events.TaskChangeEvent;
import com.soldatro.core.domain.model.Task;
import com.soldatro.core.domain.model.ToPerformActivityModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class TaskDataSource extends ContentProvider implements TaskRepository {
	
	/**
	 * Set either by the Context constructor or by onCreate; every method needs one of them to have
	 * run first.
	 */
	private Context context;
	private LocalDatabaseHelper databaseHelper;
	
	/**
	 * A ContentProvider declared to the system is built through a public no-argument constructor,
	 * which leaves both fields null until onCreate fills them.
	 */
	public TaskDataSource(){
		
	}
	
	/**
	 * For direct use as a repository, with the helper taken from LocalDatabaseHelper's shared
	 * instance for this context.
	 */
	public TaskDataSource(final Context context){
		this.context=context;
		this.databaseHelper=LocalDatabaseHelper.getInstance(this.context);
	}

	/**
	 * Returns the row id from insert, which is -1 when SQLite rejects the row. A null or invalid
	 * task throws after the transaction has started; the finally block then ends it without
	 * success and releases the reference.
	 */
	@Override
	public Long create(Task task) throws IllegalArgumentException {
		Long taskTechId = null;
		TaskChangeEvent event = null;
		final SQLiteDatabase database=this.databaseHelper.getWritableDatabase();
		database.acquireReference();
		database.beginTransaction();
		try{
			if(task==null || (!(new TaskCreateValidator()).validate(task)))
				throw new IllegalArgumentException("Task must be defined !");
			else{
				final ContentValues values=TaskReferential.getValues(task);
				taskTechId=database.insert("task", null, values);
				if(taskTechId!=-1L){
					// This only marks the transaction. endTransaction in finally commits the row,
					// before the broadcast sent after it.
					database.setTransactionSuccessful();
					
					// The planned date is taken only when the activity is a ToPerformActivityModel
					// or a subclass of it. Any other activity, or no activity, puts a null date in
					// the event.
					final Date planedAt;
					if(task.getActivity()!=null && ToPerformActivityModel.class.isAssignableFrom(task.getActivity().getClass()))
						planedAt=((ToPerformActivityModel)task.getActivity()).getPlanedAt();
					else
						planedAt=null;
					event = new TaskChangeEvent(taskTechId, 
																task.getId(), 
																task.getStatus(), 
																planedAt);
				}
			}
		}finally{
			database.endTransaction();
			database.releaseReference();
		}
		// A failed insert leaves event null, so nothing is broadcast for a row that was never
		// committed.
		if(event!=null)
			this.context.getApplicationContext()
						.sendBroadcast(IntentFactory.getTaskChangeIntent(event));
		return taskTechId;
	}

	/**
	 * Deletes every row matching the selection, so a null selection empties the table. The
	 * transaction is always marked successful and the deleted-row count is returned; the Uri is
	 * not consulted.
	 */
	@Override
	public int delete(Uri arg0, String arg1, String[] arg2) {
		int returnValue=0;
		final SQLiteDatabase database=this.databaseHelper.getWritableDatabase();
		database.acquireReference();
		try{
			database.beginTransaction();
			returnValue=database.delete("task", arg1, arg2);
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
			database.releaseReference();
		}
		return returnValue;
	}

	@Override
	public List<Task> findAllToDoTasks(String practiserRefId, String stakeholderRefId) throws IllegalArgumentException {
		if(stakeholderRefId==null || stakeholderRefId.equals(""))
			throw new IllegalArgumentException("The stakehodler person ref id parameter must be defined !");
		final List<Task> tasks=new LinkedList<Task>();
		final SQLiteQueryBuilder queryBuilder=new SQLiteQueryBuilder();
		queryBuilder.setTables("task");
		final SQLiteDatabase database=this.databaseHelper.getReadableDatabase();
		database.acquireReference();
		Cursor crs=null;
		try{
			StringBuffer selection=new StringBuffer();
			List<String> selectionArg=new ArrayList<String>();
			selection.append("stakeholder_person_ref_id")
					 .append("=?");
			selectionArg.add(stakeholderRefId);
			selection.append(" AND (")
			 		 .append("task_status_classname")
			 		 .append("=?");
			// Statuses are compared against the enum constant's name in the task_status_classname
			// column.
			selectionArg.add(Task.Status.TODO.name());
			selection.append(" OR ");
			selection.append("task_status_classname")
					 .append("=?");
			selectionArg.add(Task.Status.IN_PROGRESS.name());
			selection.append(")");
			if(practiserRefId!=null && !practiserRefId.equals("")){
				selection.append(" AND ")
						 .append("practiser_person_ref_id")
				 		 .append("=?");
				selectionArg.add(practiserRefId);
			}
			crs=queryBuilder.query(database, 
								   TaskReferential.getAllTableColumns(), 
								   selection.toString(), 
								   selectionArg.toArray(new String[selectionArg.size()]), 
								   null, null, new StringBuffer().append("planed_at")
								   								 .append(" ASC").toString());
			if(crs.moveToFirst()){
				do{
					tasks.add(TaskReferential.cursorToTask(crs));
				}while(crs.moveToNext());
			}
		}finally{
			if(crs!=null && !crs.isClosed())
				crs.close();
			database.releaseReference();
		}
		return tasks;
	}

	/**
	 * Returns the task mapped from the first row with this referential id, or null when no row
	 * matches; update(task) relies on it to load the stored copy.
	 */
	@Override
	public Task findByRefId(String taskRefId) throws IllegalArgumentException {
		if(taskRefId==null || taskRefId.equals(""))
			throw new IllegalArgumentException("The task referential id parameter must be defined !");
		final SQLiteQueryBuilder queryBuilder=new SQLiteQueryBuilder();
		queryBuilder.setTables("task");
		final SQLiteDatabase database=this.databaseHelper.getReadableDatabase();
		database.acquireReference();
		Cursor crs=null;
		try{
			crs=queryBuilder.query(database, TaskReferential.getAllTableColumns(), 
										"task_ref_id=?",new String[]{taskRefId}, null, null, null);
			Task task=null;
			if(crs.moveToFirst()){
				task=TaskReferential.cursorToTask(crs);
			}
			return task;
		}finally{
			if(crs!=null && !crs.isClosed())
				crs.close();
			database.releaseReference();
		}
	}

	/**
	 * Returns the task for the given row id, or null when there is none; a null id throws before
	 * the database is touched. The Long is bound as its decimal string.
	 */
	@Override
	public Task findByTechId(Long taskTechId) throws IllegalArgumentException {
		if(taskTechId==null)
			throw new IllegalArgumentException("The task technical id parameter must be defined !");
		final SQLiteQueryBuilder queryBuilder=new SQLiteQueryBuilder();
		queryBuilder.setTables("task");
		final SQLiteDatabase database=this.databaseHelper.getReadableDatabase();
		database.acquireReference();
		Cursor crs=null;
		try{
			crs=queryBuilder.query(database, TaskReferential.getAllTableColumns(), 
										"_id=?",
										new String[]{taskTechId.toString()}, null, null, null);
			Task task=null;
			if(crs.moveToFirst()){
				task=TaskReferential.cursorToTask(crs);
			}
			return task;
		}finally{
			if(crs!=null && !crs.isClosed())
				crs.close();
			database.releaseReference();
		}
	}

	/**
	 * Returns all of the stakeholder's tasks in planed_at order. A null status returns every
	 * status; otherwise only rows whose status column equals that constant's name are returned.
	 */
	@Override
	public List<Task> findTasks(String stakeholderRefId, Task.Status taskStatus) throws IllegalArgumentException {
		if(stakeholderRefId==null || stakeholderRefId.equals(""))
			throw new IllegalArgumentException("The stakeholder person ref id parameter must be defined !");
		final List<Task> tasks=new LinkedList<Task>();
		final SQLiteQueryBuilder queryBuilder=new SQLiteQueryBuilder();
		queryBuilder.setTables("task");
		final SQLiteDatabase database=this.databaseHelper.getReadableDatabase();
		database.acquireReference();
		Cursor crs=null;
		try{
			StringBuffer selection=new StringBuffer();
			final List<String> selectionArg=new ArrayList<String>();
			selection.append("stakeholder_person_ref_id")
					 .append("=?");
			selectionArg.add(stakeholderRefId);
			if(taskStatus!=null){
				selection.append(" AND ")
				 		 .append("task_status_classname")
				 		 .append("=?");
				selectionArg.add(taskStatus.name());
			}
			crs=queryBuilder.query(database, 
								   TaskReferential.getAllTableColumns(), 
								   selection.toString(), 
								   selectionArg.toArray(new String[selectionArg.size()]), 
								   null, null, new StringBuffer().append("planed_at")
								   								 .append(" ASC").toString());
			if(crs.moveToFirst()){
				do{
					tasks.add(TaskReferential.cursorToTask(crs));
				}while(crs.moveToNext());
			}
		}finally{
			if(crs!=null && !crs.isClosed())
				crs.close();
			database.releaseReference();
		}
		return tasks;
	}

	/**
	 * The vnd.android.cursor.dir prefix declares a set of rows, and the same type is returned
	 * whatever Uri is given.
	 */
	@Override
	public String getType(Uri arg0) {
		return "vnd.android.cursor.dir/vnd.com.soldatro.provider.task";
	}

	/**
	 * Writes the raw values only when they hold at least one column, and commits only when the
	 * insert succeeds. Neither the Uri nor the new row id is used.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues arg1) {
		if(arg1!=null && arg1.size()>0){
			final SQLiteDatabase database=this.databaseHelper.getWritableDatabase();
			database.acquireReference();
			try{
				database.beginTransaction();
				if(database.insert("task", null, arg1)!=-1L){
					database.setTransactionSuccessful();
				}
			}finally{
				database.endTransaction();
				database.releaseReference();
			}
		}
		return null;
	}

	/**
	 * Runs when the system creates the provider and fills the same fields as the Context
	 * constructor, taking the provider's own context.
	 */
	@Override
	public boolean onCreate() {
		this.context=getContext();
		this.databaseHelper=LocalDatabaseHelper.getInstance(this.context);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	/**
	 * Commits only when at least one row changed; a zero count ends the transaction without
	 * success. The Uri is ignored, which is why update(task) passes null.
	 */
	@Override
	public int update(Uri uri, ContentValues arg1, String arg2, String[] arg3) {
		final SQLiteDatabase database=this.databaseHelper.getWritableDatabase();
		database.acquireReference();
		final int rowsUpdated;
		try{
			database.beginTransaction();
			rowsUpdated=database.update("task", arg1, arg2, arg3);
			if(rowsUpdated>0){
				database.setTransactionSuccessful();
			}
		}finally{
			database.endTransaction();
			database.releaseReference();
		}
		return rowsUpdated;
	}

	/**
	 * Merges the incoming task into the stored one found by its referential id and writes the
	 * merged values back. Returns the row's _id after a successful write, or null when the id is
	 * empty, no task is stored, no row changed, or the re-read finds nothing.
	 */
	@Override
	public Long update(final Task task) throws IllegalArgumentException {
		if(task==null)
			throw new IllegalArgumentException("The task to update must be defined !");
		else if(!(new TaskUpdateValidator()).validate(task))
			throw new IllegalArgumentException("The invalid task can't be update !");
		else{
			final Task taskAlreadyExisting;
			
			if(task.getId()==null || task.getId().equals(""))
				taskAlreadyExisting=null;
			else
				taskAlreadyExisting=this.findByRefId(task.getId());
			final Long taskTechIdentifier;
			if(taskAlreadyExisting!=null){
				taskAlreadyExisting.merge(task);
				final int updateStatus=this.update(null, 
								   					TaskReferential.getValues(taskAlreadyExisting),
								   					"task_ref_id=?",
								   					new String[]{taskAlreadyExisting.getId()});
				if(updateStatus<=0)
					taskTechIdentifier=null;
				else{
					// The row is read again, after the write has committed in its own transaction,
					// to fetch _id, which update(Uri, ...) does not return.
					final SQLiteQueryBuilder queryBuilder=new SQLiteQueryBuilder();
					queryBuilder.setTables("task");
					final SQLiteDatabase database=this.databaseHelper.getReadableDatabase();
					database.acquireReference();
					Cursor cursor=null;
					try{
						cursor=queryBuilder.query(database, TaskReferential.getAllTableColumns(), 
											 "task_ref_id=?", 
											 new String[]{taskAlreadyExisting.getId()}, null, null, null);
						if(cursor.moveToFirst()){
							taskTechIdentifier=cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
							
							// Unlike in create, the planned date and the event fields come from
							// the merged task, so they match the values just written.
							final Date planedAt;
							if(taskAlreadyExisting.getActivity()!=null 
									&& ToPerformActivityModel.class.isAssignableFrom(taskAlreadyExisting.getActivity().getClass()))
								planedAt=((ToPerformActivityModel)taskAlreadyExisting.getActivity()).getPlanedAt();
							else
								planedAt=null;
							
							TaskChangeEvent event = new TaskChangeEvent(taskTechIdentifier, 
																		taskAlreadyExisting.getId(), 
																		taskAlreadyExisting.getStatus(), 
																		planedAt);
							this.context.getApplicationContext()
										.sendBroadcast(IntentFactory.getTaskChangeIntent(event));
						}else
							taskTechIdentifier=null;
					}finally{
						if(cursor!=null && !cursor.isClosed())
							cursor.close();
						database.releaseReference();
					}
				}
			}else
				taskTechIdentifier=null;
			return taskTechIdentifier;
		}
	}

}
