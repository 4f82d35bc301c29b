/*
 * Lazily created singleton that asks the server for phone-callback configuration. requestCallback
 * sends the request body built by NetworkUtils, parses the JSON reply with Gson and hands it back.
 * A non-zero return code becomes a PhotoSdkException carrying the server's message and code.
 */
package com.ibm.de.ish.photo.sdk.network.manager;

import com.google.gson.Gson;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.network.RequestHandler;
import com.ibm.de.ish.photo.sdk.network.bo.BoPhoneCallbackConfigResponse;

public class GeneralManager {
	private static final String TAG = GeneralManager.class.getName();
	private static GeneralManager instance = null;

	/**
	 * Synchronized, so concurrent first calls share a single instance.
	 */
	public static synchronized GeneralManager getInstance() {
		if (instance == null) {
			instance = new GeneralManager();
		}
		return instance;
	}

	public BoPhoneCallbackConfigResponse requestCallback() throws Exception {
		String responseContent = RequestHandler.requestPhoneCallData(NetworkUtils.getInstance().getBodyParamsForPhonecallDataRequest());
		BoPhoneCallbackConfigResponse response = new Gson().fromJson(responseContent, BoPhoneCallbackConfigResponse.class);
		// A null reply body makes Gson return null, and this line then throws a
		// NullPointerException.
		if (response.getReturnCode() != 0) {
			throw PhotoSdkException.serverError(response.getReturnMessage(), response.getReturnCode());
		}

		return response;
	}
}
