/*
 * Groups an optional coding with an optional value, range and quantity. Each field may be null.
 */
package com.ibm.ega.android.communication.models.items

data class UsageContext(val code: Coding?, val value: UsageValue?, val range: Range?, val quantity: Quantity?)
