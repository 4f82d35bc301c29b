/*
 * Time windows for filtering messages; MessagesQueryParameters defaults to None.
 */
package ish.de.ibm.com.bluepostboxsdk.client.query;

public enum TimeInterval { None, LAST30DAYS, LAST3MONTHS, LAST6MONTHS }
