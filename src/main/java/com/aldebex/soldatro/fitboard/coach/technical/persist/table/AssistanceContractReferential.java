/*
 * Maps an AssistanceContract to and from one table row. getValues flattens selected fields into
 * separate columns: the contract id, beneficiary and provider references, usage terms, the status
 * class name and three dates as epoch milliseconds. It also stores a JSON copy of the whole
 * contract. cursorToAssistanceContract rebuilds the contract from that JSON column alone, so the
 * flat columns are written here but never read back by this code. getAllTableColumns gives the
 * matching projection, and both conversion methods log failures under the shared logTag.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.soldatro.core.domain.model.agreement.AssistanceContract;
import com.soldatro.core.event.MessageBuilder;

/**
 * Table information about AssistanceContract
 *
 *
 */
public abstract class AssistanceContractReferential implements BaseColumns {

    /** The referential id of the contract. */
    public static final String COLUMN_CONTRACT_REFENTIAL_ID = "contract_refid";

    /** The identity refid of beneficiary. */
    public static final String COLUMN_BENEFICIARY_IDENTITY_REFID = "beneficiary_identity_refid";

    /** The account of the beneficiary to whom the contract is delivered. */
    public static final String COLUMN_BENEFICIARY_ACCOUNT_REFID = "beneficiary_account_refid";

    /** Contract usage terms. */
    public static final String COLUMN_USAGE_TERMS = "usage_terms";

    /** Class name of the current status of the contract. */
    public static final String COLUMN_STATUS_CLASSNAME = "contract_status_classname";

    /** Date time of start of contract commitment. */
    public static final String COLUMN_COMMITMENT_START_DATETIME = "commitment_start_at";

    /** Date time of end of contract commitment. */
    public static final String COLUMN_COMMITMENT_END_DATETIME = "commitment_end_at";

    /** Date time of AssistanceContract creation into the system. */
    public static final String COLUMN_CREATED_DATETIME = "created_at";

    /** The identity refid of provider. */
    public static final String COLUMN_PROVIDER_IDENTITY_REFID = "provider_identity_refid";

    /** The account of the provider. */
    public static final String COLUMN_PROVIDER_ACCOUNT_REFID = "provider_account_refid";

    /** Serialized AssistanceContract. */
    public static final String COLUMN_ASSISTANCE_CONTRACT_OBJ = "domain_object";


    /**
     * Projection of twelve names, _ID first, then every column constant in declaration order; a
     * cursor queried with it holds the JSON column that cursorToAssistanceContract needs.
     */
    public static String[] getAllTableColumns(){
        return new String[]{
                _ID ,
                COLUMN_CONTRACT_REFENTIAL_ID,
                COLUMN_BENEFICIARY_IDENTITY_REFID,
                COLUMN_BENEFICIARY_ACCOUNT_REFID,
                COLUMN_USAGE_TERMS,
                COLUMN_STATUS_CLASSNAME,
                COLUMN_COMMITMENT_START_DATETIME,
                COLUMN_COMMITMENT_END_DATETIME,
                COLUMN_CREATED_DATETIME,
                COLUMN_PROVIDER_IDENTITY_REFID,
                COLUMN_PROVIDER_ACCOUNT_REFID,
                COLUMN_ASSISTANCE_CONTRACT_OBJ
        };
    }

    /**
     * A null contract yields an empty ContentValues. Otherwise each column is put only when its
     * source value is non-null, so missing values are left out rather than stored as SQL null, and
     * an update with the result leaves those columns as they were.
     */
    public static ContentValues getValues(AssistanceContract assistanceContract ){

        ContentValues values = new ContentValues();
        if(assistanceContract !=null){
            if(assistanceContract.getId()!=null){
                values.put(COLUMN_CONTRACT_REFENTIAL_ID, assistanceContract.getId());
            }
            if(assistanceContract.getDeliveredTo() != null) {
                // Both the identity and its id must be non-null before the beneficiary identity
                // column is written; the account column is checked separately, so either can be
                // present without the other.
                if((assistanceContract.getDeliveredTo().identity() != null)&&(assistanceContract.getDeliveredTo().identity().getId() != null)){
                    values.put(COLUMN_BENEFICIARY_IDENTITY_REFID, assistanceContract.getDeliveredTo().identity().getId());
                }
                if(assistanceContract.getDeliveredTo().accountId() != null) {
                    values.put(COLUMN_BENEFICIARY_ACCOUNT_REFID, assistanceContract.getDeliveredTo().accountId());
                }
            }
            if(assistanceContract.getUsageTerms() != null){
                    if(assistanceContract.getUsageTerms().getTerms() != null){
                        values.put(COLUMN_USAGE_TERMS, assistanceContract.getUsageTerms().getTerms());
                    }
            }
            if(assistanceContract.getStatus() != null) {
                // Stores the fully qualified name of the status object's runtime class, not a
                // value read from it.
                values.put(COLUMN_STATUS_CLASSNAME, assistanceContract.getStatus().getClass().getName());
            }
            if(assistanceContract.getCommitmentStartAt() != null) {
                // Dates are kept as milliseconds since the epoch from Date.getTime.
                values.put(COLUMN_COMMITMENT_START_DATETIME, assistanceContract.getCommitmentStartAt().getTime());
            }
            if(assistanceContract.getCommitmentEndAt() != null) {
                values.put(COLUMN_COMMITMENT_END_DATETIME, assistanceContract.getCommitmentEndAt().getTime());
            }
            if(assistanceContract.getCreatedAt() != null) {
                values.put(COLUMN_CREATED_DATETIME, assistanceContract.getCreatedAt().getTime());
            }

            // Provider columns take ownerId and accountId from getProvider(), each written only
            // when non-null.
            if(assistanceContract.getProvider().ownerId() != null){
                values.put(COLUMN_PROVIDER_IDENTITY_REFID, assistanceContract.getProvider().ownerId());
            }

            if(assistanceContract.getProvider().accountId() != null){
                values.put(COLUMN_PROVIDER_ACCOUNT_REFID, assistanceContract.getProvider().accountId());
            }

            try{
                // Serializes the whole contract with the shared MessageBuilder mapper and stores
                // the bytes in the platform default charset. If serialization throws, the error is
                // logged, this column is omitted and the other columns are still returned.
                values.put(COLUMN_ASSISTANCE_CONTRACT_OBJ, MessageBuilder.getObjectMapper().writeValueAsString(assistanceContract).getBytes());
            }
            catch (Exception e){
                String errMsg = (e.getMessage()!=null)?e.getMessage():"";
                Log.e(logTag, "IMPLEMENTATION PROBLEM (The domain object must be JSON serializable): " + errMsg );
            }
        }
        return values;

    }


    /**
     * Reads the row at the cursor's current position, so the caller must move the cursor first.
     * Returns null for a null cursor, and also null, after logging, when the JSON column is absent
     * or cannot be parsed.
     */
    public static AssistanceContract cursorToAssistanceContract(Cursor cursor){
        if(cursor !=null){
            AssistanceContract assistanceContractObj = null;
            try {
                assistanceContractObj = MessageBuilder.getObjectMapper().readValue(cursor.getBlob(cursor.getColumnIndexOrThrow(COLUMN_ASSISTANCE_CONTRACT_OBJ)), AssistanceContract.class);
            } catch (Exception e) {
                String errMsg = (e.getMessage()!=null)?e.getMessage():"";
                Log.e(logTag, "IMPLEMENTATION PROBLEM (the domain object must be JSON readable): " + errMsg);
            }

            return assistanceContractObj;
        }else {
            return null;
        }
    }

    /**
     * Tag used for every error logged by both conversion methods.
     */
    private static final String logTag = AssistanceContractReferential.class.getName();

}
