/*
 * Turns a medication plan into the text payload of a DataMatrix code and back; decoding takes the
 * plan version and may throw DeserializeException.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

import com.ibm.ega.medicationplanxml.legacy.exceptions.DeserializeException
import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan

interface SerializationApi {
    fun toDataMatrixPayload(medicationplan: Medicationplan): String

    @Throws(DeserializeException::class)
    fun fromDataMatrixPayload(payload: String, medicationplanVersion: Long): Medicationplan
}
