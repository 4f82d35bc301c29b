/*
 * Converts medication dispense records between the server DTO shape and the app's MedicationItem
 * model, in both directions. `to` walks the nested DTO through null-safe chains, usually taking
 * the first entry of each list, reading strings through `decoded` and handing addresses, codings,
 * quantities, practitioners, organizations and meta to the injected converters. `from` rebuilds
 * the DTO tree through private extension builders, wraps each plain string with
 * plainStringToBase64Value, and leaves id and revision null. The "n.a." placeholder code and the
 * single source extension that `from` writes are the values that `to` recognises again.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.AddressConverter
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.converter.QuantityConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.communication.models.mapper.toLocalDateString
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.dto.ContentDTO
import com.ibm.ega.android.medication.models.medication.dto.MedicationDTO
import com.ibm.ega.android.medication.models.medication.dto.MedicationDispenseDTO
import com.ibm.ega.android.medication.models.medication.dto.MedicationRequestDTO
import com.ibm.ega.android.medication.models.medication.dto.PackageDTO
import com.ibm.ega.android.medication.models.medication.dto.PerformerDTO
import com.ibm.ega.android.medication.models.medication.dto.RequesterDTO
import com.ibm.ega.android.medication.models.medication.item.Ingredients
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.medication.models.medication.item.Pharmacy
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds no mutable state beyond the injected converters, so one shared instance can serve every
 * conversion.
 */
@Singleton
class MedicationConverter @Inject constructor(
    private val addressConverter: AddressConverter,
    private val codingConverter: CodingConverter,
    private val codeableConceptConverter: CodeableConceptConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val organizationConverter: OrganizationConverter,
    private val practitionerConverter: PractitionerConverter,
    private val quantityConverter: QuantityConverter
) : ModelConverter<MedicationDispenseDTO, MedicationItem> {

    /**
     * A DTO without an id gets "NONE" for both localIdentifier and identifier. A missing revision becomes "0".
     */
    override fun to(objFrom: MedicationDispenseDTO): MedicationItem = MedicationItem(
        localIdentifier = objFrom.id ?: "NONE",
        identifier = objFrom.id ?: "NONE",
        packageSize = objFrom.medication?.`package`?.content?.firstOrNull()?.amount?.let { quantityConverter.to(it) },
        isOverTheCounter = objFrom.medication?.isOverTheCounter?.decoded?.toBoolean(),
        authoredOn = objFrom.authorizingPrescription?.firstOrNull()?.authoredOn?.decoded?.toLocalDate(),
        tradeName = objFrom.medication?.code?.text?.decoded,
        form = objFrom.medication?.form?.let {
            // A present form DTO always yields a MedicationForm: missing codings become an empty
            // list and missing text becomes an empty string.
            MedicationForm(it.coding?.map { dto -> codingConverter.to(dto) } ?: emptyList(), it.text?.decoded ?: "")
        },
        manufacturer = objFrom.medication?.manufacturer?.name?.decoded,
        pzn = objFrom.medication?.code?.coding?.firstOrNull()?.code?.decoded?.let {
            // "n.a." is the placeholder that medicationDTO writes when pzn is null, so it maps
            // back to null here. Any other code is normalized, e.g. "PZN 1234567" becomes
            // "01234567".
            when (it) {
                "n.a." -> null
                else -> normalizePzn(it)
            }
        },
        ingredients = Ingredients(objFrom.medication?.ingredient?.mapNotNull { it.itemCodeableConcept?.text?.decoded } ?: emptyList()),
        prescriber = objFrom.authorizingPrescription?.firstOrNull()?.requester?.agent?.let {
            // The nested practitioner's identifier and server flag are overwritten with "NONE" and
            // ServerFlag.Empty, so whatever the practitioner converter derived from the DTO is not
            // kept.
            practitionerConverter.to(
                it
            ).copy(identifier = "NONE", serverFlag = ServerFlag.Empty)
        },
        prescriptionOnBehalfOf = objFrom.authorizingPrescription?.firstOrNull()?.requester?.onBehalfOf?.let { organizationConverter.to(it) },
        pharmacy = objFrom.performer?.firstOrNull()?.actor?.let {
            // Only the first performer, and only the first address of its actor, are read; any
            // further entries are ignored.
            Pharmacy(
                name = it.name?.decoded,
                address = it.address?.firstOrNull()?.let { address -> addressConverter.to(address) })
        },
        quantity = objFrom.quantity?.let { quantityConverter.to(it) },
        whenHandedOver = objFrom.whenHandedOver?.decoded?.toZonedDateTime(),
        note = objFrom.note?.decoded,
        isDataFromDataService = objFrom.medication?.extension?.firstOrNull()?.isDataFromDataService() ?: false,
        serverFlag = ServerFlag.Synced(
            objFrom.metaInformation?.created?.toZonedDateTime(),
            objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
            objFrom.revision ?: "0"
        ),
        meta = objFrom.metaInformation?.let { metaConverter.to(it) }
    )

    /**
     * id and revision are always null and serverFlag is not written at all, so a DTO built here
     * and passed back through `to` would get "NONE" identifiers and revision "0".
     */
    override fun from(objOf: MedicationItem): MedicationDispenseDTO = MedicationDispenseDTO(
        id = null,
        revision = null,
        medication = objOf.medicationDTO(),
        quantity = objOf.quantityDTO(),
        performer = objOf.performerDTO(),
        authorizingPrescription = objOf.medicationRequestDTO(),
        whenHandedOver = objOf.whenHandedOver?.toDtoValue()?.plainStringToBase64Value(),
        note = objOf.note?.plainStringToBase64Value(),
        metaInformation = objOf.meta?.let { metaConverter.from(it) }
    )

    /**
     * Uses exact string equality on the decoded valueUri; `to` applies this check to the first
     * medication extension only, and a null valueUri gives false.
     */
    private fun ExtensionDTO.isDataFromDataService(): Boolean {
        return this.valueUri?.decoded == "http://fhir.records.example/CodeSystem/organizationtypes/data-service"
    }

    private fun MedicationItem.medicationDTO(): MedicationDTO {
        // Both source extensions share the same url and differ only in their encoded value;
        // medicationDTO places exactly one of them in the extension list.
        fun dataServiceExtension(): ExtensionDTO {
            return ExtensionDTO(
                "http://fhir.records.example/StructureDefinition/metasource",
                "http://fhir.records.example/CodeSystem/organizationtypes/data-service".plainStringToBase64Value()
            )
        }

        // Built when isDataFromDataService is false, so every item that did not come from the data
        // service is marked with this value.
        fun userExtension(): ExtensionDTO {
            return ExtensionDTO(
                "http://fhir.records.example/StructureDefinition/metasource",
                "http://fhir.records.example/CodeSystem/persontypes/nutzer".plainStringToBase64Value()
            )
        }


        // A null pzn is written as the code "n.a." and the display is always "n.a."; the code's
        // text carries tradeName. isOverTheCounter round-trips through toString here and toBoolean
        // in `to`.
        return MedicationDTO(
            code = CodeableConceptDTO(
                coding = listOf(
                    CodingDTO(
                        "http://www.ifaffm.de/pzn/",
                        pzn?.plainStringToBase64Value() ?: "n.a.".plainStringToBase64Value(),
                        display = "n.a.".plainStringToBase64Value()
                    )
                ),
                text = tradeName?.plainStringToBase64Value()
            ),
            form = form?.let { codeableConceptConverter.from(it) },
            manufacturer = manufacturerDTO(),
            ingredient = ingredients.toDTO(),
            isOverTheCounter = isOverTheCounter?.toString()?.plainStringToBase64Value(),
            extension = listOf(
                if (isDataFromDataService) dataServiceExtension() else userExtension()
            ),
            status = null,
            `package` = packageDTO()
        )
    }

    /**
     * Returns null when packageSize is null, which leaves the package absent. The single content
     * entry repeats tradeName and pzn under a different coding system than the medication code;
     * `to` reads back only the amount of the first content.
     */
    private fun MedicationItem.packageDTO(): PackageDTO? {
        return packageSize?.let { packageSize ->
            val quantityDto = QuantityDTO(
                value = packageSize.value.toString().plainStringToBase64Value(),
                unit = packageSize.unit?.value?.plainStringToBase64Value(),
                system = null,
                code = null
            )
            // container is never written, and content always holds exactly one entry.
            PackageDTO(
                container = null,
                content = listOf(
                    ContentDTO(
                        itemCodeableConcept = CodeableConceptDTO(
                            text = tradeName?.plainStringToBase64Value(),
                            coding = listOf(
                                CodingDTO(
                                    code = pzn?.plainStringToBase64Value() ?: "n.a.".plainStringToBase64Value(),
                                    display = "n.a.".plainStringToBase64Value(),
                                    system = "http://fhir.registry.example/CodeSystem/organizationtypes"
                                )
                            )
                        ),
                        amount = quantityDto
                    )
                )
            )
        }
    }

    /**
     * Returns null without a manufacturer. The organization type coding is fixed; `to` reads back
     * only the name.
     */
    private fun MedicationItem.manufacturerDTO(): OrganizationDTO? {
        return manufacturer?.let { manufacturer ->
            OrganizationDTO(
                name = manufacturer.plainStringToBase64Value(),
                type = listOf(
                    CodeableConceptDTO(
                        coding = listOf(
                            CodingDTO(
                                system = "http://fhir.registry.example/CodeSystem/organizationtypes",
                                code = "pharma".plainStringToBase64Value(),
                                display = "Pharmahersteller".plainStringToBase64Value()
                            )
                        ),
                        text = "Pharmahersteller".plainStringToBase64Value()
                    )
                )
            )
        }
    }

    /**
     * Only value and the unit's value are written; system and code stay null, so anything else the
     * Quantity held is not sent.
     */
    private fun MedicationItem.quantityDTO(): QuantityDTO? {
        return quantity?.let {
            QuantityDTO(
                value = it.value.toString().plainStringToBase64Value(),
                unit = it.unit?.value?.plainStringToBase64Value(),
                system = null,
                code = null
            )
        }
    }

    /**
     * Produces at most one performer, whose onBehalfOf is always null; `to` reads the actor of the
     * first performer only.
     */
    private fun MedicationItem.performerDTO(): List<PerformerDTO>? {
        return pharmacy?.let { pharmacy ->
            listOf(
                PerformerDTO(
                    actor = pharmacy.toDTO(),
                    onBehalfOf = null
                )
            )
        }
    }

    /**
     * Builds a single request when either prescriber or authoredOn is set, and null otherwise. For
     * example, authoredOn set with prescriber null gives one request with a null requester.
     */
    private fun MedicationItem.medicationRequestDTO(): List<MedicationRequestDTO>? {
        // prescriptionOnBehalfOf is written only inside a requester, so without a prescriber it is
        // dropped even when it is set.
        return if (prescriber != null || authoredOn != null) {
            listOf(
                MedicationRequestDTO(
                    subject = null,
                    intent = null,
                    authoredOn = authoredOn?.toLocalDateString()?.plainStringToBase64Value(),
                    requester = prescriber?.let { practitioner ->
                        RequesterDTO(
                            agent = practitionerConverter.from(practitioner),
                            onBehalfOf = prescriptionOnBehalfOf?.let { organizationConverter.from(it) }
                        )
                    }
                )
            )
        } else null
    }

    // Keeps only the digits and left-pads them with zeros to eight characters.
    private fun normalizePzn(pzn: String): String {
        // The regex removes every non-digit character, including separators and letters.
        val stringBuilder = StringBuilder(pzn.replace("[^\\d]".toRegex(), ""))
        // Padding only happens when fewer than eight digits remain; longer digit strings such as
        // "123456789" are returned unchanged, not truncated.
        while (stringBuilder.length < 8) stringBuilder.insert(0, "0")
        return stringBuilder.toString()
    }
}
