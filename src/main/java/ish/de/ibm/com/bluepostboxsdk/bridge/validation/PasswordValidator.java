/*
 * Adds nothing to BaseValidator and only inherits its static argument guards.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge.validation;

public class PasswordValidator extends BaseValidator {
}
