/*
 * Describes one item linked into a medical case by object id and type, with its author and display
 * titles. Every field may be null, and hasEntry matches on objectId.
 */
package com.ibm.ega.medicalcase.models.item

import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.medicalcase.models.ObjectType

data class MedicalCaseEntry(
    val entryId: String?,
    val objectId: String?,
    val objectType: ObjectType?,
    val objectAuthor: Author?,
    val title: String?,
    val subtitle: String?,
    override val meta: Meta? = null
) : MetaProvider
