/*
 * Declares no members and only inherits the static guards from BaseValidator.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge.validation;

public class ProviderValidator extends BaseValidator {
}
