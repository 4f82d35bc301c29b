/*
 * Maps between ProcedureStatus constants and their rawType text by a linear search over all
 * constants.
 */
package com.ibm.ega.android.procedure.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.procedure.models.item.ProcedureStatus

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProcedureStatusConverter @Inject constructor() : ModelConverter<String, ProcedureStatus> {

    /**
     * Text that matches no rawType exactly throws IllegalArgumentException, and find returns the
     * first matching constant in declaration order.
     */
    override fun to(objFrom: String): ProcedureStatus =
        ProcedureStatus.values()
            .find { it.rawType == objFrom }
            ?: throw IllegalArgumentException("There is no ProcedureStatus for $objFrom.")

    override fun from(objOf: ProcedureStatus): String =
        objOf.rawType
}
