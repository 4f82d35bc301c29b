/*
 * Converts a medication-plan medication between its transfer form and its item model in both
 * directions, handing each nested part (contained organizations, code, form, manufacturer
 * reference, ingredients, extensions, meta, package, server flag) to an injected converter. When
 * reading, only the code is required, and its PZN and ABDA codings are normalized before being
 * wrapped in a MedicationCode. Absent lists become empty lists, and the resource type comes from a
 * constant. When writing, the over-the-counter flag and status go through
 * plainStringToBase64Value, mirroring the decoded reads, and the id is left out.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ContainedOrganizationConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.converter.ServerFlagConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.dto.MedicationForMedicationPlanDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationForMedicationPlanConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val containedOrganizationConverter: ContainedOrganizationConverter,
    private val extensionConverter: ExtensionConverter,
    private val ingredientConverter: IngredientConverter,
    private val metaConverter: MetaConverter,
    private val packageConverter: PackageConverter,
    private val referenceConverter: ReferenceConverter,
    private val serverFlagConverter: ServerFlagConverter
) : ModelConverter<MedicationForMedicationPlanDTO, MedicationForMedicationPlan> {
    /**
     * Other nullable nested values map to null and nullable lists map to empty lists, so only a
     * missing code makes this method fail.
     */
    override fun to(objFrom: MedicationForMedicationPlanDTO): MedicationForMedicationPlan {
        // A missing code aborts the whole mapping with a MappingException instead of producing a
        // medication without a code.
        val codeableConcept = codeableConceptConverter.to(objFrom.code ?: throw NetworkError.MappingException("code is null in MedicationForMedicationPlanDTO"))
        // PZN and ABDA codes are left-padded with zeros to eight characters
        val codings = codeableConcept.coding.map {
            // Only an exact match on one of these two system strings triggers padding. For
            // example, "1234" becomes "00001234". A code already eight or more characters long
            // stays unchanged because padStart never truncates, and a null code stays null.
            if (it.system == "http://fhir.de/CodeSystem/ifa/pzn" || it.system == "http://fhir.ega.de/NamingSystem/ega-abdafertigarzneimittelschluessel") {
                // copy keeps every other field of the coding as it is; only the code is replaced.
                it.copy(
                    system = it.system,
                    code = it.code?.padStart(8, '0')
                )
            } else it
        }
        // Rebuilt so that the padded codings replace the converted ones while the text is carried
        // over.
        val ccItem = CodeableConceptItem(
            coding = codings,
            text = codeableConcept.text
        )
        // A missing id becomes "NONE". The resource type is always that of a Medication.
        val id = objFrom.id ?: "NONE"
        // isOverTheCounter is true only when the decoded text equals "true" ignoring case; any
        // other text gives false, and a missing value stays null. serverFlag is derived from the
        // meta and revision pair even when both are null.
        return MedicationForMedicationPlan(
            contained = objFrom.contained.orEmpty().map { containedOrganizationConverter.to(it) },
            code = MedicationCode(ccItem),
            form = objFrom.form?.let { codeableConceptConverter.to(it).let { cc -> MedicationForm(cc.coding, cc.text) } },
            manufacturerReference = objFrom.manufacturer?.let { referenceConverter.to(it) },
            ingredient = objFrom.ingredient.orEmpty().map { ingredientConverter.to(it) },
            isOverTheCounter = objFrom.isOverTheCounter?.decoded?.toBoolean(),
            extension = objFrom.extension.orEmpty().map { extensionConverter.to(it) },
            status = objFrom.status?.decoded,
            revision = objFrom.revision,
            `package` = objFrom.`package`?.let { packageConverter.to(it) },
            resourceType = MedicationForMedicationPlan.RESOURCE_TYPE,
            id = id,
            meta = objFrom.metaInformation?.let { metaConverter.to(it) },
            serverFlag = serverFlagConverter.to(objFrom.metaInformation to objFrom.revision)
        )
    }

    /**
     * The id is always written as null, so the "NONE" placeholder from to() never reaches the DTO.
     * Resource type and server flag are not written back. isOverTheCounter becomes "true" or
     * "false" before encoding.
     */
    override fun from(objOf: MedicationForMedicationPlan): MedicationForMedicationPlanDTO {
        return MedicationForMedicationPlanDTO(
            contained = objOf.contained.map { containedOrganizationConverter.from(it) },
            code = objOf.code?.let { codeableConceptConverter.from(it) },
            form = objOf.form?.let { codeableConceptConverter.from(it) },
            manufacturer = objOf.manufacturerReference?.let { referenceConverter.from(it) },
            ingredient = objOf.ingredient.map { ingredientConverter.from(it) },
            isOverTheCounter = objOf.isOverTheCounter?.toString()?.let { it.plainStringToBase64Value() },
            extension = objOf.extension.map { extensionConverter.from(it) },
            status = objOf.status?.let { it.plainStringToBase64Value() },
            id = null,
            revision = objOf.revision,
            metaInformation = objOf.meta?.let { metaConverter.from(it) },
            `package` = objOf.`package`?.let { packageConverter.from(it) }
        )
    }
}
