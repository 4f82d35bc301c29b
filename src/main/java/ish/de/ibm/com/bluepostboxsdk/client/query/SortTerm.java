/*
 * Sort orders a message query can request; MessagesQueryParameters defaults to DocumentType.
 */
package ish.de.ibm.com.bluepostboxsdk.client.query;

public enum SortTerm { None, SentDate, ProviderName, DocumentType }
