/*
 * A callback with a String success body for a language file, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface LanguageFileCallback extends BaseBluePostBoxCallback<String> {
}
