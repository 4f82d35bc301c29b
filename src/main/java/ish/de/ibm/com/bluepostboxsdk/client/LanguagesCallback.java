/*
 * A callback whose success response wraps a List of Language entries, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.Language;

import java.util.List;

public interface LanguagesCallback extends BaseBluePostBoxCallback<List<Language>> {
}
