package com.ibm.ega.android.medication.models.medication.item

import android.util.Base64

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

import kotlin.text.Charsets

import org.threeten.bp.ZonedDateTime

/**
 * Every derived property below is recomputed from extension or contained on each access and is
 * never cached.
 */
data class Composition(
    val section: List<Section> = emptyList(),

    // Liste der enthaltenen FHIR-Ressourcen
    val contained: List<FhirResource> = emptyList(),
    // Alternative Identifikation des Medikationsplans
    val uid: Identifier? = null,
    // Status der Composition (Standard: final)
    val status: String = STATUS_DEFAULT,
    // Typ der Composition
    val type: CompositionType = CompositionType.MEDICATION_PLAN,
    // Sprachkennzeichen
    val language: String? = null,

    // zusätzliche Extensions: Versionsnummer, (Patch-)Nummer, Gültigkeitszeitraum, barcodes, Seitenanzahl
    val extension: List<Extension> = emptyList(),

    // Referenz des Patienten, auf den sich der Medikationsplan bezieht
    val subject: Reference? = null,

    // Erstellungs-/Änderungsdatum
    val date: ZonedDateTime,

    // Referenzen auf die Autoren unter den enthaltenen Ressourcen
    val authorReference: List<Reference>? = null,

    // Referenz zu einer Organisation, die für den Medikationsplan verantwortlich ist
    val custodian: Reference? = null,

    // Bezeichnung des Medikationsplans
    val title: String = TITLE_DEFAULT,
    override val localIdentifier: String,
    override val identifier: String,
    val revision: String? = null,
    override val meta: Meta? = null,
    override val serverFlag: ServerFlag
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {
    /**
     * Version des MP
     */
    val versionBMP: Int?
        get() = extension.firstOrNull { it.url == Extension.Urls.COMPOSITION_MEDICATION_PLAN_VERSION.value }
            ?.valuePositiveInt

    /**
     * MP-Patch-Nummer
     */
    val patchNumberBMP: Int?
        get() = extension.firstOrNull { it.url == Extension.Urls.COMPOSITION_MEDICATION_PLAN_PATCH_NUMBER.value }
            ?.valuePositiveInt

    /**
     * Gültigkeitszeitraum des BMP
     */
    val period: Period?
        get() = extension.firstOrNull { it.url == Extension.Urls.COMPOSITION_MEDICATION_PLAN_PERIOD.value }?.valuePeriod

    /**
     * Anzahl der Seiten des Dokumentes
     */
    val pageCountBMP: Int?
        get() = extension.firstOrNull { it.url == Extension.Urls.COMPOSITION_MEDICATION_PLAN_TOTAL_PAGES.value }
            ?.valuePositiveInt

    /**
     * Liste der Aussteller des MP, die über [authorReference] referenziert werden
     */
    val author: List<ContainedPractitioner>
        get() = contained
            .filter { item ->
                authorReference?.any { author ->
                    author.id == item.id && item.id != null
                } == true
            }
            .filterIsInstance<ContainedPractitioner>()

    /**
     * Liste der Patienten, auf die sich der MP bezieht
     */
    val patient: List<Patient>
        get() = contained
            .filter { item ->
                item.id?.let {
                    // A contained item without an id is never matched. With no subject,
                    // subject?.id is null and never equals a non-null id, so the result is empty.
                    // If several contained resources share the subject's id, all of them are
                    // returned before the Patient type filter.
                    subject?.id == item.id
                } ?: false
            }
            .filterIsInstance<Patient>()

    /**
     * Liste der Barcodes, aus Base64 dekodiert
     */
    val barcodes: List<String>
        get() = extension.filter {
            // All barcode extensions are kept, in list order. The single-value getters above keep
            // only the first extension with a matching URL.
            it.url == Extension.Urls.COMPOSITION_MEDICATION_PLAN_BARCODE.value
        }.mapNotNull { it.valueString }.map {
            // Each barcode is decoded on every read, and the decoded bytes are read as UTF-8. A
            // malformed Base64 value makes Base64.decode throw, so one bad entry makes the whole
            // getter fail.
            String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8)
        }

    /**
     * These are the constructor defaults for status and title.
     */
    companion object {
        const val STATUS_DEFAULT = "final"
        const val TITLE_DEFAULT = "Patientenbezogener Medikationsplan"
    }
}
