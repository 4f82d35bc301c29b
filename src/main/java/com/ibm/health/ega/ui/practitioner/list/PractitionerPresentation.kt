/*
 * Holds one practitioner's display fields as an immutable data class; only name and speciality
 * must be supplied, and every other field falls back to its default.
 */
package com.ibm.health.ega.ui.practitioner.list

import androidx.annotation.StringRes

/**
 * sourceResId is annotated as a string resource id, and its default of 0 is never a valid Android
 * resource.
 */
data class PractitionerPresentation(
    val identifier: String = "None",
    val name: String,
    val speciality: String?,
    val connected: Boolean = false,
    val messages: Int? = null,
    val kvemail: String? = null,
    val creationDate: String? = null,
    val clientId: String? = null,
    val qualification: String = "",
    @StringRes val sourceResId: Int = 0,
    val isUploadedData: Boolean = false,
    val address: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val website: String? = null
)
