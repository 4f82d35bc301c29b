package ish.de.ibm.com.bluepostboxsdk.model;

/**
 * The registration status as stored in the ProviderRegistrationStatus table: the public
 * {@link RegistrationStatus} plus the values kept only inside the SDK.
 */
public class RegistrationStatusDetailed extends RegistrationStatus {

	private String clientKey;
	private String registrationDataHashForApp;

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getRegistrationDataHashForApp() {
		return registrationDataHashForApp;
	}

	public void setRegistrationDataHashForApp(String registrationDataHashForApp) {
		this.registrationDataHashForApp = registrationDataHashForApp;
	}
}
