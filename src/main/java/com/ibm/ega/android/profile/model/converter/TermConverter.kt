/*
 * Maps between TermDTO and Term, and requires both version and text when reading from the DTO.
 */
package com.ibm.ega.android.profile.model.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.profile.model.dto.userprofile.TermDTO
import com.ibm.ega.android.profile.model.item.userprofile.Term

/**
 * Converter for [TermDTO] to [Term].
 *
 */
class TermConverter : ModelConverter<TermDTO, Term> {
    override fun to(objFrom: TermDTO): Term {
        // A missing version or text throws NetworkError.MappingException. Version is evaluated
        // first, so a DTO missing both reports the version.
        return Term(
            version = objFrom.version
                ?: throw NetworkError.MappingException("Version is not available"),
            text = objFrom.text
                ?: throw NetworkError.MappingException("Text is not available")
        )
    }

    override fun from(objOf: Term): TermDTO {
        // Fields are copied one by one with no checks.
        return TermDTO(
            version = objOf.version,
            text = objOf.text
        )
    }
}
