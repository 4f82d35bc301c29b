/*
 * Turns a hospitalization extension DTO into its domain model by passing each contained extension
 * through the injected ExtensionConverter; conversion back to a DTO is not supported.
 */
package com.ibm.ega.encounter.converter

import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.encounter.models.encounter.dto.ExtensionHospitalizationDTO
import com.ibm.ega.encounter.models.encounter.item.ExtensionHospitalization

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExtensionHospitalizationConverter @Inject constructor(
    private val extensionConverter: ExtensionConverter
) : ModelConverter<ExtensionHospitalizationDTO, ExtensionHospitalization> {
    /**
     * A null extension list stays null in the model rather than becoming empty, while an empty
     * list maps to an empty list.
     */
    override fun to(objFrom: ExtensionHospitalizationDTO): ExtensionHospitalization =
        ExtensionHospitalization(objFrom.extension?.map { extensionConverter.to(it) })

    override fun from(objOf: ExtensionHospitalization): ExtensionHospitalizationDTO = throw UnsupportedOperationException()
}
