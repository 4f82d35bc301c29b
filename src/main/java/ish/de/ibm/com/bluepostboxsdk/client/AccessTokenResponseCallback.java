/*
 * A callback whose success response carries an AccessTokenResponse body; failures arrive as
 * BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.AccessTokenResponse;

public interface AccessTokenResponseCallback extends BaseBluePostBoxCallback<AccessTokenResponse> { }
