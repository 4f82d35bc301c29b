package ish.de.ibm.com.bluepostboxsdk.network.bo;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the change password response which gets sent from the server
 * for the requested change password request.
 */
public class BoChangePasswordResponse extends BoBaseResponse implements Serializable {
}
