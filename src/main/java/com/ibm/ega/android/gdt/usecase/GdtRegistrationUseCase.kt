/*
 * Turns a semicolon-separated QR code into three uploaded records (a GDT profile, an organization
 * and a practitioner) and returns them together as a GdtRegistrationResult. register splits and
 * checks the code, then chains the uploads in a fixed order: GDT profile, organization, then
 * practitioner. The practitioner goes last because addOrganisationReference and addGdtReference
 * give it references built from the identifiers of the two records already uploaded. The field
 * positions in the companion object are shared by splitAndCheck and both extract methods, and
 * uriReferencePrefix is shared by both reference builders.
 */
package com.ibm.ega.android.gdt.usecase

import com.ibm.ega.android.communication.models.items.Address
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.QualificationCode
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.rx.errorIfServerFlagIsError
import com.ibm.ega.android.gdt.EgaGdtProfileInteractor
import com.ibm.ega.android.gdt.GdtException
import com.ibm.ega.android.gdt.models.item.GdtProfile
import com.ibm.ega.android.gdt.models.item.GdtRegistrationResult
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import io.reactivex.Single
import javax.inject.Inject

/**
 * Usecase for GDT registration.
 *
 */
class GdtRegistrationUseCase @Inject constructor(
    internal val gdtProfileInteractor: EgaGdtProfileInteractor,
    internal val practitionerInteractor: EgaPractitionerInteractor,
    internal val organizationInteractor: EgaOrganizationInteractor,
    private val uriReferencePrefix: String
) : EgaGdtRegistrationUseCase {

    /**
     * Any exception from splitAndCheck or from an upload step ends the returned Single with that
     * error, and the later uploads do not run. Records uploaded before the failure are not removed
     * by this method.
     */
    override fun register(qrCode: String): Single<GdtRegistrationResult> {
        return Single
            .just(qrCode)
            .map { qrCode -> splitAndCheck(qrCode) }
            .flatMap { fields ->
                gdtProfileInteractor
                    .create()
                    .map { gdtProfile ->
                        gdtProfile.copy(
                            clientId = fields[CLIENT_ID_FIELD_NUMBER]
                        )
                    }
                    .flatMap { gdtProfileInteractor.upload(it) }
                    .errorIfServerFlagIsError()
                    .map {
                        // The checked fields travel with the uploaded profile in a Pair so the
                        // next step can destructure both.
                        Pair(fields, it)
                    }

            }
            .flatMap { (fields, gdtProfile) ->
                Single
                    .just(fields)
                    .flatMap { extractOrganisation(it) }
                    .flatMap { organizationInteractor.upload(it) }
                    .errorIfServerFlagIsError()
                    .flatMap { organization ->
                        Single
                            .just(qrCode)
                            .map { qrCode -> splitAndCheck(qrCode) }
                            .flatMap { fields -> extractPractitioner(fields) }
                            .map { addOrganisationReference(it, organization) }
                            .map { addGdtReference(it, gdtProfile) }
                            .flatMap { practitionerInteractor.upload(it) }
                            .errorIfServerFlagIsError()
                            .map {
                                // Reached only after all three uploads succeed. The organization
                                // and GDT profile used here are the values returned by their
                                // interactors' upload calls, not the locally built ones.
                                GdtRegistrationResult(
                                    practitioner = it,
                                    organization = organization,
                                    gdtProfile = gdtProfile
                                )
                            }
                    }
            }
    }

    /**
     * Adds a PRACTITIONER_ORGANIZATION extension whose reference is uriReferencePrefix followed by
     * the organization identifier, with the bare identifier as the second argument. For prefix p
     * and identifier 42 the reference holds p42 and 42.
     */
    internal fun addOrganisationReference(practitioner: Practitioner, organization: Organization): Practitioner {
        // Working on a new mutable list leaves the incoming practitioner's list as it is. Existing
        // extensions are kept and the new one goes last.
        val extensions = practitioner.extension.toMutableList()
        extensions.add(
            Extension(
                url = Extension.Urls.PRACTITIONER_ORGANIZATION.value,
                valueReference = Reference(
                    uriReferencePrefix + organization.identifier,
                    organization.identifier
                )
            )
        )
        return practitioner.copy(extension = extensions)
    }

    /**
     * Works like addOrganisationReference but uses the PRACTITIONER_GDT URL and the GDT profile
     * identifier. register calls both, so the organization extension comes before the GDT one.
     */
    internal fun addGdtReference(practitioner: Practitioner, gdtProfile: GdtProfile): Practitioner {
        val extensions = practitioner.extension.toMutableList()
        extensions.add(
            Extension(
                url = Extension.Urls.PRACTITIONER_GDT.value,
                valueReference = Reference(
                    uriReferencePrefix + gdtProfile.identifier,
                    gdtProfile.identifier
                )
            )
        )
        return practitioner.copy(extension = extensions)
    }

    /**
     * Splits on semicolons and rejects codes that are too short or lack a required field. A code
     * such as a;b;Name;Street;5;12345;City;Qual;L;B;C yields eleven fields and passes.
     */
    internal fun splitAndCheck(qrCode: String): List<String> {
        val fields = qrCode.split(";")
        // At least eleven fields are needed, and any extra fields are accepted and ignored. A code
        // with ten fields throws QrCodeMissingFieldsException(10).
        if (fields.size < NUMBER_OF_FILEDS) {
            throw GdtException.QrCodeMissingFieldsException(fields.size)
        }
        // Only the name, LANR, BSNR and client ID fields are checked for emptiness, in that order,
        // so the first empty one decides the exception. Fields 3 to 7 may be empty.
        val nameFieldLength = fields[NAME_FIELD_NUMBER].length
        if (nameFieldLength == 0) {
            throw GdtException.QrCodeEmptyNameException
        }
        if (fields[LANR_FIELD_NUMBER].isEmpty()) {
            throw GdtException.QrCodeEmptyLANRException
        }
        if (fields[BSNR_FIELD_NUMBER].isEmpty()) {
            throw GdtException.QrCodeEmptyBSNRException
        }
        if (fields[CLIENT_ID_FIELD_NUMBER].isEmpty()) {
            throw GdtException.QrCodeClientIdException
        }
        return fields
    }

    /**
     * Fills the practitioner from the interactor with the checked fields. Field 2 supplies both
     * the name text and the single given name, and field 7 the qualification text and display.
     * Field 8 supplies the LANR identifier's value, code, display and text. telecom is reset to an
     * empty list.
     */
    internal fun extractPractitioner(qrCodeFields: List<String>): Single<Practitioner> {
        return practitionerInteractor
            .create()
            .map { practitioner ->
                practitioner.copy(
                    name = HumanName(
                        text = qrCodeFields[NAME_FIELD_NUMBER],
                        given = listOf(qrCodeFields[NAME_FIELD_NUMBER])
                    ),
                    qualification = QualificationCode(
                        code = CodeableConceptItem(
                            coding = listOf(
                                Coding(
                                    system = "http://fhir.de/ValueSet/kbv/s-bar2-arztnrfachgruppe",
                                    display = qrCodeFields[QUALIFICATION_FIELD_NUMBER],
                                    code = "http://fhir.de/ValueSet/kbv/s-bar2-arztnrfachgruppe"
                                )
                            ),
                            text = qrCodeFields[QUALIFICATION_FIELD_NUMBER]
                        )
                    ),
                    telecom = emptyList(),
                    identifiers = listOf(
                        Identifier(
                            system = "http://fhir.de/NamingSystem/kbv/lanr",
                            value = qrCodeFields[LANR_FIELD_NUMBER],
                            type = CodeableConceptItem(
                                coding = listOf(
                                    Coding(
                                        code = qrCodeFields[LANR_FIELD_NUMBER],
                                        display = qrCodeFields[LANR_FIELD_NUMBER],
                                        system = "http://fhir.de/NamingSystem/kbv/lanr"
                                    )
                                ),
                                text = qrCodeFields[LANR_FIELD_NUMBER]
                            )
                        )
                    )
                )
            }
    }

    /**
     * Fills the organization from the interactor with an empty name and the BSNR from field 9 as
     * its only identifier. The address line joins street and house number with a space, so Main
     * and 5 give Main 5, and two empty fields give a single space. Postal code and city come from
     * fields 5 and 6, and country is null.
     */
    internal fun extractOrganisation(qrCodeFields: List<String>): Single<Organization> {
        return organizationInteractor
            .create()
            .map { organization ->
                organization.copy(
                    name = "",
                    identifiers = listOf(
                        Identifier(
                            system = "http://fhir.de/NamingSystem/kbv/bsnr",
                            value = qrCodeFields[BSNR_FIELD_NUMBER],
                            type = CodeableConceptItem(
                                coding = listOf(
                                    Coding(
                                        system = "http://fhir.de/NamingSystem/kbv/bsnr",
                                        code = qrCodeFields[BSNR_FIELD_NUMBER],
                                        display = qrCodeFields[BSNR_FIELD_NUMBER]
                                    )
                                ),
                                text = qrCodeFields[BSNR_FIELD_NUMBER]
                            )
                        )
                    ),
                    address = Address(
                        line =
                        listOf(
                            qrCodeFields[STREET_FIELD_NUMBER] + " " +
                                qrCodeFields[HOUSE_NUMBER_FIELD_NUMBER]
                        ),
                        postalCode = qrCodeFields[POSTAL_CODE_FIELD_NUMBER],
                        city = qrCodeFields[CITY_FIELD_NUMBER],
                        country = null
                    )
                )
            }
    }

    /**
     * Zero-based positions in the list produced by splitting the QR code on semicolons. Positions
     * 0 and 1 are never read here. NUMBER_OF_FILEDS is one more than the highest index used, so
     * every read is in bounds once splitAndCheck passes.
     */
    companion object {
        const val NUMBER_OF_FILEDS = 11
        const val NAME_FIELD_NUMBER = 2
        const val LANR_FIELD_NUMBER = 8
        const val BSNR_FIELD_NUMBER = 9
        /**
         * In register this field becomes the clientId of the created GDT profile before it is
         * uploaded.
         */
        const val CLIENT_ID_FIELD_NUMBER = 10
        private const val STREET_FIELD_NUMBER = 3
        private const val HOUSE_NUMBER_FIELD_NUMBER = 4
        private const val POSTAL_CODE_FIELD_NUMBER = 5
        private const val CITY_FIELD_NUMBER = 6
        private const val QUALIFICATION_FIELD_NUMBER = 7
    }

}
