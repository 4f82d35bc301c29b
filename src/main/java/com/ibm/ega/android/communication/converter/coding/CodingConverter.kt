/*
 * Maps a CodingDTO to a Coding, taking the decoded form of code and display while system and
 * version pass unchanged; the reverse uses Coding.toDto().
 */
package com.ibm.ega.android.communication.converter.coding

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.items.Coding

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CodingConverter @Inject constructor() : ModelConverter<CodingDTO, Coding> {
    override fun to(objFrom: CodingDTO): Coding {
        // The safe calls keep a null code or display null instead of failing.
        return Coding(objFrom.system, objFrom.code?.decoded, objFrom.version, objFrom.display?.decoded)
    }

    override fun from(objOf: Coding): CodingDTO {
        return objOf.toDto()
    }
}
