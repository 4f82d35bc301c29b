/*
 * Extends the base callback as a raw type, so its response body is untyped.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface WebAuthorizationCallback extends BaseBluePostBoxCallback { }
