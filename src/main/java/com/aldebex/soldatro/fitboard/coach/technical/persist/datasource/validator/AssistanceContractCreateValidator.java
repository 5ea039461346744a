/*
 * Accepts an object for creation only if it is an AssistanceContract with a status, a delivered-to
 * party whose account id is non-null and non-empty, and a non-null, non-empty id. Null, any other
 * type or any missing field yields false.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator;

import com.soldatro.core.domain.model.agreement.AssistanceContract;
import com.soldatro.core.technical.persist.DataSourceEntryValidator;

public class AssistanceContractCreateValidator extends DataSourceEntryValidator {

    @Override
    public boolean validate(Object object) {
        boolean valid = false;

        if(object != null && object instanceof AssistanceContract) {
            AssistanceContract contract = (AssistanceContract) object;

            // The account id is read only after getDeliveredTo() is known to be non-null, which
            // keeps the chain from throwing.
            if(contract.getStatus() != null &&
                    contract.getDeliveredTo() != null &&
                    contract.getDeliveredTo().accountId() != null &&
                    !(contract.getDeliveredTo().accountId().equals("")) &&
                    contract.getId() != null &&
                    !(contract.getId().equals(""))) {

                valid = true;
            }
        }

        return valid;
    }
}
