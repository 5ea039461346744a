/*
 * Stores assistance contracts in the local SQLite table assistancecontract, acting both as a
 * ContentProvider and as the AssistanceContractRepository. Domain writes validate the contract,
 * turn it into ContentValues through AssistanceContractReferential, commit it, and then broadcast
 * an AssistanceContractChangeEvent through the application context. Lookups build a
 * SQLiteQueryBuilder query and map the first row, or every row, back. Each method pairs
 * acquireReference on the helper's database with releaseReference in a finally block. Writes open
 * their own transaction, so update(contract) runs its lookup, its write and its re-read as
 * separate steps.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.datasource;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.aldebex.soldatro.fitboard.coach.technical.persist.AssistanceContractRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.LocalDatabaseHelper;
import com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator.AssistanceContractCreateValidator;
import com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator.AssistanceContractUpdateValidator;
import com.aldebex.soldatro.fitboard.coach.technical.persist.table.AssistanceContractReferential;
import com.aldebex.soldatro.fitboard.coach.utils.IntentFactory;
import com.aldebex.soldatro.fitboard.core.events.AssistanceContractChangeEvent;
import com.soldatro.core.domain.model.agreement.AssistanceContract;
import com.soldatro.core.domain.model.agreement.CommitmentStatus;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class AssistanceContractDataSource extends ContentProvider implements AssistanceContractRepository {
	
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
	public AssistanceContractDataSource(){
		
	}
	
	/**
	 * For direct use as a repository, with the helper taken from LocalDatabaseHelper's shared
	 * instance for this context.
	 */
	public AssistanceContractDataSource(final Context context){
		this.context=context;
		this.databaseHelper=LocalDatabaseHelper.getInstance(this.context);
	}
	

	/**
	 * Returns the row id from insert, which is -1 when SQLite rejects the row. A null or invalid
	 * contract throws instead; because the transaction was opened before that check, the finally
	 * block still ends it without success and releases the reference.
	 */
	@Override
	public Long create(final AssistanceContract newContract) throws IllegalArgumentException {
		Long accoutTechId = null;
		AssistanceContractChangeEvent event = null;
		final SQLiteDatabase database=this.databaseHelper.getWritableDatabase();
		database.acquireReference();
		database.beginTransaction();
		try{
			if(newContract==null || (!(new AssistanceContractCreateValidator()).validate(newContract)))
				throw new IllegalArgumentException("Contract must be defined !");
			else{
				final ContentValues values=AssistanceContractReferential.getValues(newContract);
				accoutTechId=database.insert("assistancecontract", null, values);
				// The event is built only on success, so a -1 result commits nothing and leaves
				// event null, and no broadcast is sent.
				if(accoutTechId!=-1L){
					// This only marks the transaction as successful. The row is committed by
					// endTransaction in the finally block, before the broadcast sent after it.
					database.setTransactionSuccessful();
					event = new AssistanceContractChangeEvent(accoutTechId, newContract.getId(), newContract.getDeliveredTo().accountId(), newContract.getStatus());
				}
			}
		}finally{
			database.endTransaction();
			database.releaseReference();
		}
		if(event!=null)
			this.context.getApplicationContext()
						.sendBroadcast(IntentFactory.getAssistanceContractChangeIntent(event));
		return accoutTechId;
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
			returnValue=database.delete("assistancecontract", arg1, arg2);
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
			database.releaseReference();
		}
		return returnValue;
	}

	/**
	 * Collects beneficiary_identity_refid from each contract row for the given provider, one entry
	 * per row, so duplicates stay. A null or empty status collection means no status filter at
	 * all.
	 */
	@Override
	public Collection<String> findAllPersonReferentialIdSupportedBy(final String refId, final Collection<CommitmentStatus> status) 
			throws IllegalArgumentException {
		if(refId==null || refId.equals(""))
			throw new IllegalArgumentException("The provider referential id parameter must be defined !");
		final SQLiteQueryBuilder queryBuilder=new SQLiteQueryBuilder();
		queryBuilder.setTables("assistancecontract");
		final SQLiteDatabase database=this.databaseHelper.getReadableDatabase();
		database.acquireReference();
		Cursor crs=null;
		final Collection<String> beneficiariesRefId=new Vector<String>();
		try{
			final StringBuffer whereClause=new StringBuffer();
			whereClause.append("provider_identity_refid").append("=?");
			if(status==null || status.isEmpty()){
				crs=queryBuilder.query(database, new String[]{"beneficiary_identity_refid"}, 
										whereClause.toString(),new String[]{refId}, null, null, null);
			}else{
				final Iterator<CommitmentStatus> iter=status.iterator();
				boolean addedFirst=false;
				final List<String> selectionArgs=new LinkedList<String>();
				selectionArgs.add(refId);
				// With refId p1 and statuses {A, null, B}, the clause becomes
				// provider_identity_refid=?AND (contract_status_classname=? OR
				// contract_status_classname=?) and the arguments are p1, A's class name and B's
				// class name. Null entries are skipped, and OR goes only before the second and
				// later kept entries.
				whereClause.append("AND (");
				while(iter.hasNext()){
					final CommitmentStatus s=iter.next();
					if(s!=null){
						if(addedFirst)
							whereClause.append(" OR ");
						whereClause.append("contract_status_classname")
								   .append("=?");
						// Statuses are matched by the runtime class name of each status object, so
						// two instances of the same class select the same rows.
						selectionArgs.add(s.getClass().getName());
						addedFirst=true;
					}
				}
				whereClause.append(")");
				crs=queryBuilder.query(database, 
									   new String[]{"beneficiary_identity_refid"}, 
									   whereClause.toString(), 
									   selectionArgs.toArray(new String[selectionArgs.size()]), 
									   null, null, null);
			}
			if(crs.moveToFirst()){
				do{
					beneficiariesRefId.add(crs.getString(crs.getColumnIndexOrThrow("beneficiary_identity_refid")));
				}while(crs.moveToNext());
			}
		}finally{
			if(crs!=null && !crs.isClosed())
				crs.close();
			database.releaseReference();
		}
		return beneficiariesRefId;
	}

	/**
	 * Returns the contract mapped from the first matching row, or null when no row matches; any
	 * further matches are ignored.
	 */
	@Override
	public AssistanceContract findByBeneficiaryRefId(final String refId) throws IllegalArgumentException {
		if(refId==null || refId.equals(""))
			throw new IllegalArgumentException("The person referential id parameter must be defined !");
		final SQLiteQueryBuilder queryBuilder=new SQLiteQueryBuilder();
		queryBuilder.setTables("assistancecontract");
		final SQLiteDatabase database=this.databaseHelper.getReadableDatabase();
		database.acquireReference();
		Cursor crs=null;
		try{
			crs=queryBuilder.query(database, AssistanceContractReferential.getAllTableColumns(), 
										"beneficiary_identity_refid=?",new String[]{refId}, null, null, null);
			AssistanceContract contract=null;
			if(crs.moveToFirst()){
				contract=AssistanceContractReferential.cursorToAssistanceContract(crs);
			}
			return contract;
		}finally{
			if(crs!=null && !crs.isClosed())
				crs.close();
			database.releaseReference();
		}
	}
	

	/**
	 * Same lookup as findByBeneficiaryRefId but keyed on contract_refid; update(contract) relies
	 * on it to load the stored copy.
	 */
	@Override
	public AssistanceContract findByRefId(final String refId) throws IllegalArgumentException {
		if(refId==null || refId.equals(""))
			throw new IllegalArgumentException("The contract referential id parameter must be defined !");
		final SQLiteQueryBuilder queryBuilder=new SQLiteQueryBuilder();
		queryBuilder.setTables("assistancecontract");
		final SQLiteDatabase database=this.databaseHelper.getReadableDatabase();
		database.acquireReference();
		Cursor crs=null;
		try{
			crs=queryBuilder.query(database, AssistanceContractReferential.getAllTableColumns(), 
										"contract_refid=?",new String[]{refId}, null, null, null);
			AssistanceContract contract=null;
			if(crs.moveToFirst()){
				contract=AssistanceContractReferential.cursorToAssistanceContract(crs);
			}
			return contract;
		}finally{
			if(crs!=null && !crs.isClosed())
				crs.close();
			database.releaseReference();
		}
	}

	/**
	 * The vnd.android.cursor.dir prefix declares a set of rows, and the same type is returned
	 * whatever Uri is given.
	 */
	@Override
	public String getType(Uri arg0) {
		return "vnd.android.cursor.dir/vnd.com.soldatro.provider.assistancecontract";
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
				if(database.insert("assistancecontract", null, arg1)!=-1L){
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
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	/**
	 * Commits only when at least one row changed; a zero count ends the transaction without
	 * success. The Uri is ignored, which is why update(contract) passes null.
	 */
	@Override
	public int update(Uri uri, ContentValues arg1, String selection, String[] selectionArgs) {
		final SQLiteDatabase database=this.databaseHelper.getWritableDatabase();
		database.acquireReference();
		final int rowsUpdated;
		try{
			database.beginTransaction();
			rowsUpdated=database.update("assistancecontract", arg1, selection, selectionArgs);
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
	 * Merges the incoming contract into the stored one found by its referential id and writes the
	 * merged values back. Returns the row's _id after a successful write, or null when the id is
	 * empty, no stored contract exists, no row changed, or the re-read finds nothing.
	 */
	@Override
	public Long update(final AssistanceContract contract) throws IllegalArgumentException {
		if(contract==null)
			throw new IllegalArgumentException("The assistance contract to update must be defined !");
		else if(!(new AssistanceContractUpdateValidator()).validate(contract))
			throw new IllegalArgumentException("The invalid assistance contract can't be update !");
		else{
			final AssistanceContract contractAlreadyExisting;
			
			if(contract.getId()==null || contract.getId().equals(""))
				contractAlreadyExisting=null;
			else
				contractAlreadyExisting=this.findByRefId(contract.getId());
			final Long contractTechIdentifier;
			if(contractAlreadyExisting!=null){
				contractAlreadyExisting.merge(contract);
				final int updateStatus=this.update(null, 
								   					AssistanceContractReferential.getValues(contractAlreadyExisting),
								   					"contract_refid=?",
								   					new String[]{contractAlreadyExisting.getId()});
				if(updateStatus<=0)
					contractTechIdentifier=null;
				else{
					// The row is read again, after its write has committed in its own transaction,
					// to fetch _id, which update(Uri, ...) does not return.
					final SQLiteQueryBuilder queryBuilder=new SQLiteQueryBuilder();
					queryBuilder.setTables("assistancecontract");
					final SQLiteDatabase database=this.databaseHelper.getReadableDatabase();
					database.acquireReference();
					Cursor cursor=null;
					try{
						cursor=queryBuilder.query(database, AssistanceContractReferential.getAllTableColumns(), 
											 "contract_refid=?", 
											 new String[]{contractAlreadyExisting.getId()}, null, null, null);
						if(cursor.moveToFirst()){
							contractTechIdentifier=cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
							// Unlike the written values, the event takes its referential id,
							// beneficiary account and status from the incoming contract rather
							// than from the merged one.
							AssistanceContractChangeEvent event = new AssistanceContractChangeEvent(contractTechIdentifier, contract.getId(), contract.getDeliveredTo().accountId(), contract.getStatus());
							this.context.getApplicationContext()
									.sendBroadcast(IntentFactory.getAssistanceContractChangeIntent(event));
						}else
							contractTechIdentifier=null;
					}finally{
						if(cursor!=null && !cursor.isClosed())
							cursor.close();
						database.releaseReference();
					}
				}
			}else
				contractTechIdentifier=null;
			return contractTechIdentifier;
		}
	}

}
