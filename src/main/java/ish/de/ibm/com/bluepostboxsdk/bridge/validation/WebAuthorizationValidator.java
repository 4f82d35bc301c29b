/*
 * Has no checks of its own and only inherits the static guards of BaseValidator.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge.validation;

public class WebAuthorizationValidator extends BaseValidator {
}
