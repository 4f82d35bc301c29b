/*
 * Classifies composition tracking ids and items for the generic repository, using only string
 * checks on the id and no check on item contents.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionTrackingModelTransformer @Inject constructor() : ModelTransformer<String, CompositionTracking> {

    override fun isLocalId(id: String): Boolean = id.startsWith("local-")
    override fun isValidId(id: String): Boolean = id != "NONE"

    /**
     * No field is inspected, so every item counts as complete.
     */
    override fun itemIsComplete(item: CompositionTracking): Boolean = true

}
