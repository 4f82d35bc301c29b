/*
 * Declares no checks of its own and only inherits BaseValidator's static guards.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge.validation;

public class LanguageValidator extends BaseValidator {
}
