package com.soldatro.core.domain.model.agreement;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.agreement.performance.CustomerBasedSLA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * Agreement between a provider and another party: the provider, the state of the commitment and
 * its dates, and the service level agreements that frame the delivery. The "type" property
 * selects the subclass when read from JSON.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(value = AssistanceContract.class, name = "AssistanceContract")})
// Read back through the fields, as the setters stamp lastModified with the time of reading.
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
		isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class Contract implements DomainObject {

	private static final long serialVersionUID = 1L;

	// Held as a String here and stored as a Mongo ObjectId.
	@MongoId
	@MongoObjectId
	private String id;

	private Date commitmentEndAt;
	private Date commitmentStartAt;
	private Date createdAt;
	private Date lastModified;
	private Stakeholder provider;
	private List<CustomerBasedSLA> serviceLevelAgreements;
	private CommitmentStatus status;

	/**
	 * Puts the contract under formalization: its terms are to be accepted. The creation date is
	 * set the first time.
	 */
	@JsonIgnore
	public void acceptanceInProgress() {
		if (this.getCreatedAt() == null) {
			this.setCreatedAt(Calendar.getInstance().getTime());
		}
		this.setStatus(new AcceptanceInProgressStatus());
	}

	/**
	 * Adds a service level agreement; null is ignored.
	 */
	@JsonIgnore
	public void addSLA(CustomerBasedSLA sla) {
		if (sla != null) {
			if (this.getServiceLevelAgreements() == null) {
				this.setServiceLevelAgreements(new ArrayList<CustomerBasedSLA>());
			}
			this.getServiceLevelAgreements().add(sla);
			this.setLastModified(Calendar.getInstance().getTime());
		}
	}

	/**
	 * Binds the parties: the contract becomes committed and its commitment starts now, unless a
	 * start was already set.
	 */
	@JsonIgnore
	public void committed() {
		if (this.getCreatedAt() == null) {
			this.setCreatedAt(Calendar.getInstance().getTime());
		}
		if (this.getCommitmentStartAt() == null) {
			this.setCommitmentStartAt(Calendar.getInstance().getTime());
		}
		this.setStatus(new CommittedAgreement());
	}

	public Date getCommitmentEndAt() {
		return commitmentEndAt;
	}

	public Date getCommitmentStartAt() {
		return commitmentStartAt;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	@Override
	public String getId() {
		return id;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public Stakeholder getProvider() {
		return provider;
	}

	public List<CustomerBasedSLA> getServiceLevelAgreements() {
		return serviceLevelAgreements;
	}

	public CommitmentStatus getStatus() {
		return status;
	}

	/**
	 * @return true when the contract binds the organization to one of its suppliers, false when
	 *         it binds it to a customer.
	 */
	@JsonIgnore
	public abstract boolean isSupplierAgreement();

	/**
	 * Takes the newer state of the same contract: every non-null value of the given contract
	 * replaces the current one. The id is kept. A null contract changes nothing.
	 */
	@JsonIgnore
	public void merge(Contract newContract) {
		if (newContract != null) {
			if (newContract.getProvider() != null) {
				this.setProvider(newContract.getProvider());
			}
			if (newContract.getStatus() != null) {
				this.setStatus(newContract.getStatus());
			}
			if (newContract.getCreatedAt() != null) {
				this.setCreatedAt(newContract.getCreatedAt());
			}
			if (newContract.getCommitmentStartAt() != null) {
				this.setCommitmentStartAt(newContract.getCommitmentStartAt());
			}
			if (newContract.getCommitmentEndAt() != null) {
				this.setCommitmentEndAt(newContract.getCommitmentEndAt());
			}
			if ((newContract.getServiceLevelAgreements() != null) && !newContract.getServiceLevelAgreements().isEmpty()) {
				this.setServiceLevelAgreements(newContract.getServiceLevelAgreements());
			}
			this.setLastModified(Calendar.getInstance().getTime());
		}
	}

	public void setCommitmentEndAt(Date commitmentEndAt) {
		this.commitmentEndAt = commitmentEndAt;
	}

	public void setCommitmentStartAt(Date commitmentStartAt) {
		this.commitmentStartAt = commitmentStartAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setProvider(Stakeholder provider) {
		this.provider = provider;
		this.setLastModified(Calendar.getInstance().getTime());
	}

	public void setServiceLevelAgreements(List<CustomerBasedSLA> serviceLevelAgreements) {
		this.serviceLevelAgreements = serviceLevelAgreements;
	}

	public void setStatus(CommitmentStatus status) {
		this.status = status;
		this.setLastModified(Calendar.getInstance().getTime());
	}
}
