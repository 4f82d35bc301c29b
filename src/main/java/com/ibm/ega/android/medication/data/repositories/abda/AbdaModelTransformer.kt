/*
 * Treats every String id as valid and never local, since both checks return constants whatever the
 * input.
 */
package com.ibm.ega.android.medication.data.repositories.abda

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.abda.AbdaMedication

class AbdaModelTransformer : ModelTransformer<String, AbdaMedication> {
    override fun isLocalId(id: String) = false

    override fun isValidId(id: String) = true
}
