/*
 * Holds one version of the terms text, tagged with its version string.
 */
package com.ibm.ega.android.profile.model.item.userprofile

data class Term(val version: String, val text: String)
