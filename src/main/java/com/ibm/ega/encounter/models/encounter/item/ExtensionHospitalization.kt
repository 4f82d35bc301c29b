/*
 * Wraps a nullable list of Extension values in one object.
 */
package com.ibm.ega.encounter.models.encounter.item

import com.ibm.ega.android.communication.models.items.Extension

data class ExtensionHospitalization(
    val extension: List<Extension>?
)
