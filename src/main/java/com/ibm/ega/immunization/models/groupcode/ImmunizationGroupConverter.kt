/*
 * Maps an ImmunizationGroupDTO into an ImmunizationGroup in one direction only. Each plain
 * codeable concept is passed to the injected converter and wrapped in an ImmunizationGroupCode.
 * The reverse mapping always throws.
 */
package com.ibm.ega.immunization.models.groupcode

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationGroupDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupCode
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationGroupConverter @Inject constructor(
    private val codeableConceptPlainConverter: ModelConverter<CodeableConceptDTOPlain, CodeableConcept>
) : ModelConverter<ImmunizationGroupDTO, ImmunizationGroup> {

    override fun to(objFrom: ImmunizationGroupDTO): ImmunizationGroup {
        val groupName = objFrom.groupName
        // Because the lambda throws instead of returning a message, a null groupName surfaces as
        // NetworkError.MappingException rather than IllegalArgumentException. After this check
        // groupName is smart-cast to non-null.
        require(groupName != null) {
            throw NetworkError.MappingException("GroupName of ImmunizationGroupDTO is null.")
        }

        return ImmunizationGroup(
            groupName = groupName,
            stiko = objFrom.stiko ?: false,
            codes = (objFrom.codes
                ?: emptyList()).map { ImmunizationGroupCode(codeableConceptPlainConverter.to(it)) }
        )
    }

    override fun from(objOf: ImmunizationGroup): ImmunizationGroupDTO =
        throw UnsupportedOperationException("from is not supported for ImmunizationGroup because we can not save them in the backend.")
}
