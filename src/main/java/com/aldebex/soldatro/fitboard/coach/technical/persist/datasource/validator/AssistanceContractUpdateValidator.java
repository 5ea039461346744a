/*
 * Accepts an AssistanceContract for update only when a new AssistanceContractCreateValidator
 * accepts it and its id is non-null and non-empty, so every creation rule applies to updates as
 * well; null and other types fail.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator;

import com.soldatro.core.domain.model.agreement.AssistanceContract;
import com.soldatro.core.technical.persist.DataSourceEntryValidator;

public class AssistanceContractUpdateValidator extends DataSourceEntryValidator {

    @Override
    public boolean validate(Object object) {
        boolean valid = false;

        if(object != null && object instanceof AssistanceContract) {
            AssistanceContract contract = (AssistanceContract) object;

            if(new AssistanceContractCreateValidator().validate(contract) && contract.getId() != null && !(contract.getId().equals(""))) {
                valid = true;
            }
        }

        return valid;
    }
}
