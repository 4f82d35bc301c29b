/*
 * Wraps a list of Reference values as the evidence's detail.
 */
package com.ibm.ega.android.communication.models.items

data class Evidence(val detail: List<Reference>)
