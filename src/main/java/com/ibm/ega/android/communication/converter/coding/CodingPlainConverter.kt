/*
 * Copies the four coding fields between CodingDTOPlain and Coding as they are, with no decoding
 * step.
 */
package com.ibm.ega.android.communication.converter.coding

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.dto.coding.CodingDTOPlain
import com.ibm.ega.android.communication.models.items.Coding

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CodingPlainConverter @Inject constructor() : ModelConverter<CodingDTOPlain?, Coding> {

    /**
     * A null DTO is accepted. Every field then becomes null, which yields a Coding with no values
     * rather than an exception.
     */
    override fun to(objFrom: CodingDTOPlain?): Coding {
        return Coding(objFrom?.system, objFrom?.code, objFrom?.version, objFrom?.display)
    }

    override fun from(objOf: Coding): CodingDTOPlain {
        return objOf.run {
            CodingDTOPlain(system, code, version, display)
        }
    }
}
