/*
 * Carries a change to an assistance contract across Android component or process boundaries as a
 * Parcelable: the contract's technical or referential identifier, the beneficiary account and the
 * new status. The public constructor requires at least one identifier. The Parcel constructor
 * rebuilds an instance by reading the four values in exactly the order writeToParcel wrote them,
 * and CREATOR is how the framework reaches that constructor.
 */
package com.aldebex.soldatro.fitboard.core.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldatro.core.domain.model.agreement.CommitmentStatus;

public class AssistanceContractChangeEvent implements Parcelable {

    /**
     * Equals the fully qualified class name, so the value differs for each class and follows any
     * rename or move of the class.
     */
    public static final String ACTION_NAME = AssistanceContractChangeEvent.class.getName();

    private String referentialAssistanceContractID;

    private Long technicalIdentifier;

    private String beneficiaryAccountReferentialID;

    private CommitmentStatus contractStatus;

    /**
     * Skips the identity check of the other constructor. It reads referential ID, technical ID,
     * beneficiary ID and status, the same order writeToParcel uses, so the two methods must always
     * change together.
     */
    public AssistanceContractChangeEvent(Parcel in) {
        this.referentialAssistanceContractID = (String) in.readValue(null);
        this.technicalIdentifier = (Long) in.readValue(null);
        this.beneficiaryAccountReferentialID = (String) in.readValue(null);
        this.contractStatus = (CommitmentStatus) in.readValue(null);
    }

    public AssistanceContractChangeEvent(Long technicalIdentifier, String referentialAssistanceContractID, String beneficiaryAccountReferentialID, CommitmentStatus contractStatus) throws IllegalArgumentException {

        // Rejects the event only when both identifiers are absent: (null, null) and (null, "")
        // throw, while (42L, null) and (null, "C-1") pass. The setters and the Parcel constructor
        // do not repeat this check.
        if ((technicalIdentifier == null) && ((referentialAssistanceContractID == null) || (referentialAssistanceContractID.equals("")))) {

            throw new IllegalArgumentException("One parameter must be defined about the identity of assistance contract which is changed");

        }

        this.technicalIdentifier = technicalIdentifier;
        this.referentialAssistanceContractID = referentialAssistanceContractID;
        this.beneficiaryAccountReferentialID = beneficiaryAccountReferentialID;
        this.contractStatus = contractStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBeneficiaryAccountReferentialID() {
        return beneficiaryAccountReferentialID;
    }

    public CommitmentStatus getContractStatus() {
        return contractStatus;
    }

    public String getReferentialAssistanceContractID() {
        return referentialAssistanceContractID;
    }

    public Long getTechnicalIdentifier() {
        return technicalIdentifier;
    }

    public void setBeneficiaryAccountReferentialID(String beneficiaryAccountReferentialID) {
        this.beneficiaryAccountReferentialID = beneficiaryAccountReferentialID;
    }

    public void setContractStatus(CommitmentStatus contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setReferentialAssistanceContractID(String referentialAssistanceContractID) {
        this.referentialAssistanceContractID = referentialAssistanceContractID;
    }

    public void setTechnicalIdentifier(Long technicalIdentifier) {
        this.technicalIdentifier = technicalIdentifier;
    }

    /**
     * writeValue tags each value with its type, so null fields survive the round trip.
     * contractStatus must be a type that Parcel.writeValue can marshal, otherwise the write fails
     * at runtime.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(this.referentialAssistanceContractID);
        dest.writeValue(this.technicalIdentifier);
        dest.writeValue(this.beneficiaryAccountReferentialID);
        dest.writeValue(this.contractStatus);
    }

    /*
     * The CREATOR is mandatory to reconstitute the object from the parcel
     */
    public static final Parcelable.Creator<AssistanceContractChangeEvent> CREATOR = new Parcelable.Creator<AssistanceContractChangeEvent>() {
        // This method is used to reconstitute data from parcel
        public AssistanceContractChangeEvent createFromParcel(Parcel in) {
            return new AssistanceContractChangeEvent(in);
        }

        // To get an array of the given size
        public AssistanceContractChangeEvent[] newArray(int size) {
            return new AssistanceContractChangeEvent[size];
        }
    };

}
