/*
 * Reports a failed JSON conversion; it extends IllegalArgumentException, so handlers for that type
 * also catch it.
 */
package com.ibm.ega.notification.model.item.contained

class ContainedSerializationException(message: String) : IllegalArgumentException(message)
