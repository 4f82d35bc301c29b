/*
 * Send state of an item, with ordinals 0, 1 and 2 in declared order.
 */
package com.ibm.de.ish.photo.sdk.utils;

public enum SentStatus {
	NotSent, Sending, Sent
}
