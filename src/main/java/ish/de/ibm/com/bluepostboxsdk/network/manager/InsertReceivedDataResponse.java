/*
 * Result holder for inserting received data: an InsertDataStatus plus a list of Confirmation
 * objects. A new instance starts as UNKNOWN with an empty, modifiable list.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import ish.de.ibm.com.bluepostboxsdk.model.Confirmation;

import java.util.ArrayList;
import java.util.List;

public class InsertReceivedDataResponse {
    private InsertDataStatus status;
    private List<Confirmation> confirmations;

    public InsertReceivedDataResponse() {
        status = InsertDataStatus.UNKNOWN;
        confirmations = new ArrayList<>();
    }

    /**
     * Assigns the given reference without copying it, so a null argument makes getConfirmations
     * return null.
     */
    public void setConfirmations(List<Confirmation> confirmations) {
        this.confirmations = confirmations;
    }

    public List<Confirmation> getConfirmations() {
        return confirmations;
    }

    public void setStatus(InsertDataStatus status) {
        this.status = status;
    }

    public InsertDataStatus getStatus() {
        return status;
    }
}
