package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the resend verification code response. process
 * echoes the flow of the request: 1 for registration, 2 for password recovery.
 */
public class BoResendVerificationCodeResponse extends BoBaseResponse implements Serializable {

    private static final int PROCESS_REGISTRATION = 1;
    private static final int PROCESS_RECOVER_PASSWORD = 2;

    @SerializedName("correlationID")
    private String correlationId;

    @SerializedName("process")
    private int process;

    /**
     * @return The id of the request
     */
    public String getCorrelationId() {
        return this.correlationId;
    }

    public boolean isRegistrationPasswordProcess() {
        return this.process == PROCESS_REGISTRATION;
    }

    public boolean isRecoverPasswordProcess() {
        return this.process == PROCESS_RECOVER_PASSWORD;
    }
}
