/*
 * Pairs an optional lower and upper Quantity, and either bound may be null.
 */
package com.ibm.ega.android.communication.models.items

data class Range(val low: Quantity?, val high: Quantity?)
