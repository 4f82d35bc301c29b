/*
 * Serializable value that carries one entry's id, type, meta and display texts between fragments
 * in argument bundles; subtitle may be null.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow.link

import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.medicalcase.models.ObjectType

import java.io.Serializable

data class MedicalCaseEntryLink(
        val objectId: String,
        val objectType: ObjectType,
        val meta: Meta,
        val title: String,
        val subtitle: String?
) : Serializable
