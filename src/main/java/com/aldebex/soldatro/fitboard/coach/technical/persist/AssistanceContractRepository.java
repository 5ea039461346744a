package com.aldebex.soldatro.fitboard.coach.technical.persist;

import com.soldatro.core.domain.model.agreement.AssistanceContract;
import com.soldatro.core.domain.model.agreement.CommitmentStatus;

import java.util.Collection;

/**
 * Contracts are looked up by string referential IDs, while create and update return the local Long
 * identifier. Every method may reject its input with IllegalArgumentException.
 */
public interface AssistanceContractRepository {

    /**
     * Create an <tt>AssistanceContract</tt> instance into remote data source
     * @param contract Information about the session about the <tt>AssistanceContract</tt> to create
     * @return Technical system unique local long identifier
     */
    public Long create(AssistanceContract contract) throws IllegalArgumentException;

    /**
     * Find all availables persisted <tt>AssistanceContract</tt>s supported by a given coach
     * @param personReferentialIds Coach unique ID
     * @param statuses Contracts status
     * @return Persisted supported person referential IDs
     */
    public Collection<String> findAllPersonReferentialIdSupportedBy(String personReferentialIds, Collection<CommitmentStatus> statuses) throws IllegalArgumentException;

    /**
     * Find persisted <tt>AssistanceContract</tt> from given beneficiary unique id.
     * @param contractFollowerUniqueID Unique ID corresponding to contract
     * @return <tt>AssistanceContract</tt>
     */
    public AssistanceContract findByBeneficiaryRefId(String contractFollowerUniqueID) throws IllegalArgumentException;

    /**
     * Find persisted <tt>AssistanceContract</tt> from given unique refID
     * @param contractUniqueID Unique ID corresponding to contract
     * @return <tt>AssistanceContract</tt>
     */
    public AssistanceContract findByRefId(String contractUniqueID) throws IllegalArgumentException;

    /**
     * Update an <tt>AssistanceContract</tt> instance into remote data source
     * @param contract Information about the <tt>AssistanceContract</tt> to update
     * @return Technical system unique local long identifier
     */
    public Long update(AssistanceContract contract) throws IllegalArgumentException;
}
