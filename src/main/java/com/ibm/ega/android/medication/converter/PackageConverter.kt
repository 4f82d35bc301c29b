/*
 * Converts a medication package between its transfer and item forms. The optional container goes
 * through the codeable-concept converter, and each content entry goes through ContentConverter.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.medication.models.medication.dto.PackageDTO
import com.ibm.ega.android.medication.models.medication.item.Package
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PackageConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val contentConverter: ContentConverter
) : ModelConverter<PackageDTO, Package> {
    /**
     * A missing container stays null, but a missing content list becomes empty. A round trip
     * through from() therefore yields an empty list rather than null.
     */
    override fun to(objFrom: PackageDTO): Package {
        return Package(
            container = objFrom.container?.let { codeableConceptConverter.to(it) },
            content = objFrom.content.orEmpty().map { contentConverter.to(it) }
        )
    }

    override fun from(objOf: Package): PackageDTO {
        return PackageDTO(
            container = objOf.container?.let { codeableConceptConverter.from(it) },
            content = objOf.content.map { contentConverter.from(it) }
        )
    }
}
