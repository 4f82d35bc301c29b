/*
 * Turns scanned medication plan XML pages into a Composition that has been uploaded to the server.
 * The pages are parsed and merged into one Medicationplan, which the converter splits into a
 * composition plus medication/statement pairs. Each medication that has a PZN is enriched with
 * ABDA data and uploaded, and its statement is then pointed at the uploaded identifier and added
 * to the composition's contained list. The composition is uploaded last, because its statements
 * need the identifiers that the medication uploads return. A server flag error at either upload
 * stage fails the returned Single.
 */
package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter
import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import com.ibm.ega.medicationplanxml.models.item.MedicationPlanCompositionConverterResult
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParser
import com.ibm.ega.medicationplanxml.usecase.exceptions.MedicationPlanXMLUseCaseException
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class MedicationPlanXMLUseCase @Inject constructor(
    private val converter: MedicationPlanCompositionConverter,
    medicationInteractor: Interactor<in String, MedicationForMedicationPlan, EgaError>,
    compositionInteractor: Interactor<in String, Composition, EgaError>,
    private val baseUrl: String,
    private val medicationForMedicationPlanModulePath: String,
    private val abdaMedicationInteractor: EgaAbdaMedicationInteractor,
    private val medicationAbdaConverter: MedicationAbdaConverter
) : EgaMedicationPlanXMLUseCase {

    /**
     * The unchecked cast removes the `in String` projection so the interactor can be used with its
     * exact type arguments; generics are erased at runtime, so the cast itself never throws.
     */
    @Suppress("UNCHECKED_CAST")
    private val medicationInteractor = medicationInteractor as Interactor<String, MedicationForMedicationPlan, EgaError>
    @Suppress("UNCHECKED_CAST")
    private val compositionInteractor = compositionInteractor as Interactor<String, Composition, EgaError>

    /**
     * The work runs inside map, so parsing happens on subscription and not when parse is called.
     * Every page goes into one parser. An incomplete plan becomes MissingPagesException with the
     * missing and total page counts, or NotCompleteException when no specific pages are reported
     * missing.
     */
    override fun parse(xmlPages: List<String>): Single<Composition> {
        return Single.just(xmlPages)
            .map {
                val parser = MedicationPlanXMLParser()
                xmlPages.forEach {
                    parser.parsePage(it)
                }
                if (parser.isComplete()) parser.mergePages()
                else throw if (parser.missingPages().isNotEmpty()) MedicationPlanXMLUseCaseException.MissingPagesException(
                    parser.missingPages(), parser.totalPages()
                )
                else MedicationPlanXMLUseCaseException.NotCompleteException
            }
            .flatMap { medicationPlan ->
                medicationPlanToComposition(medicationPlan, xmlPages)
            }
    }

    /**
     * The raw barcode strings go to the converter together with the parsed plan. The steps must
     * stay in this order: enrich, then upload the medications and set references, then upload the
     * composition.
     */
    private fun medicationPlanToComposition(medicationPlan: Medicationplan, xmlBarcodes: List<String>): Single<Composition> {
        return Single.just(medicationPlan)
            .map {
                converter.to(Pair(it, xmlBarcodes))
            }
            .let { enrichMedicationsUsingAbda(it) }
            .let { uploadMedicationsAndSetReferences(it) }
            .flatMap { composition -> compositionInteractor.upload(composition) }
            .flatMap { composition ->
                if (composition.serverFlag.isError()) Single.error(
                    composition.serverFlag.error()?.reason ?: MedicationPlanXMLUploadException.UploadCompositionException
                )
                else Single.just(composition)
            }
    }

    /**
     * Uploads the medications first so the composition's medication statements can reference them by their identifiers.
     */
    private fun uploadMedicationsAndSetReferences(single: Single<MedicationPlanCompositionConverterResult>): Single<Composition> {
        // Each reference is built from baseUrl, the module path and the uploaded medication's
        // identifier, and removeSuffix strips only one trailing slash from each part. For example,
        // base "a/", path "b/" and identifier "42" give "a/b/42". The display is the trade name,
        // or null when that name is empty.
        return single.flatMap { medicationPlanAndMedications ->
            Observable.just(medicationPlanAndMedications).uploadMedications().map {
                it.map { (medication, medicationStatement) ->
                    medicationStatement.copy(
                        medicationReference = Reference(
                            reference = "${baseUrl.removeSuffix("/")}/${medicationForMedicationPlanModulePath.removeSuffix(
                                "/"
                            )}/${medication.identifier}",
                            display = medication.tradeName?.nullIfEmpty()
                        )
                    )
                }
            }.map { medicationStatements ->
                val contained = medicationPlanAndMedications.composition.contained.toMutableList()
                // New statements are appended after any entries the converter already put in
                // contained; copy leaves the converter's composition unchanged.
                contained.addAll(medicationStatements)
                medicationPlanAndMedications.composition.copy(contained = contained)
            }
        }
    }

    /**
     * @return List<Pair<MedicationForMedicationPlan, MedicationStatement>> pairs of medication/statement to set the reference inside composition
     */
    private fun Observable<MedicationPlanCompositionConverterResult>.uploadMedications(): Single<List<Pair<MedicationForMedicationPlan, MedicationStatement>>> {
        // flatMap subscribes to all uploads and collects pairs as each one finishes, so the order
        // of the list can differ from the input order. Any single failed upload fails the whole
        // list.
        return flatMapIterable { it.medication }
            .flatMap { medicationStatementAndMedication ->
                medicationInteractor.upload(medicationStatementAndMedication.medicationForMedicationPlan)
                    .flatMap {
                        // A server flag error becomes an error signal, using the server's reason
                        // when one is present and otherwise the generic UploadMedicationException.
                        if (it.serverFlag.isError()) Single.error(
                            it.serverFlag.error()?.reason ?: MedicationPlanXMLUploadException.UploadMedicationException
                        )
                        else Single.just(Pair(it, medicationStatementAndMedication.medicationStatement))
                    }
                    .toObservable()
            }
            .toList()
    }

    /**
     * Enrichment never fails the pipeline, because every item leads to exactly one result: the
     * merged medication, or the unchanged pair.
     */
    private fun enrichMedicationsUsingAbda(medicationPlanAndMedications: Single<MedicationPlanCompositionConverterResult>): Single<MedicationPlanCompositionConverterResult> {
        return medicationPlanAndMedications.flatMap { compositionAndMedications ->
            Observable.just(compositionAndMedications)
                .flatMapIterable { it.medication }
                .flatMap { medicationStatementAndMedication ->
                    val medicationForMedicationPlan = medicationStatementAndMedication.medicationForMedicationPlan
                    // Medications whose PZN is null or empty skip the ABDA lookup entirely.
                    medicationForMedicationPlan.pzn?.nullIfEmpty()?.let { pzn ->
                        abdaMedicationInteractor
                            .get(pzn)
                            .filter { medicationAbda -> removePZNPrefix(medicationAbda.pzn) == removePZNPrefix(pzn) }
                            .map { medicationAbda -> medicationAbdaConverter.to(medicationAbda).copy(identifier = medicationForMedicationPlan.identifier) }
                            .map { medicationForMedicationPlanAbda ->
                                medicationStatementAndMedication.copy(
                                    medicationForMedicationPlan = merge(medicationStatementAndMedication.medicationForMedicationPlan, medicationForMedicationPlanAbda)
                                )
                            }
                            .toSingle(medicationStatementAndMedication)
                            .onErrorResumeNext { error: Throwable ->
                                Timber.e(error)
                                // Lookup or conversion errors are logged, and the unenriched pair
                                // is kept.
                                Single.just(medicationStatementAndMedication)
                            }
                            .toObservable()
                    } ?: run {
                        Observable.just(medicationStatementAndMedication)
                    }
                }
                .toList()
                .map { compositionAndMedications.copy(medication = it) }
        }
    }

    /**
     * Merge MedicationForMedicationPlan objects.
     * Returns new object. Does not mutate.
     * Values of [intoThis] are used if not null or empty, otherwise those of [source].
     * Codes and forms present in both are merged.
     */
    private fun merge(source: MedicationForMedicationPlan, intoThis: MedicationForMedicationPlan): MedicationForMedicationPlan {
        // Here source is the medication from the plan and intoThis is the ABDA version. Fields not
        // listed, such as identifier, are kept from source. When both sides have a code or a form,
        // the two are merged field by field; when only one side has it, that side's value is used.
        return source.copy(
            contained = intoThis.contained.nullIfEmpty() ?: source.contained,
            code = source.code?.let { code -> intoThis.code?.let { MedicationCode(merge(code, it)) } ?: code } ?: intoThis.code,
            form = source.form?.let { form ->
                intoThis.form?.let { MedicationForm(merge(form, it).coding, merge(form, it).text) } ?: form
            } ?: intoThis.form,
            manufacturerReference = intoThis.manufacturerReference ?: source.manufacturerReference,
            ingredient = intoThis.ingredient.nullIfEmpty() ?: source.ingredient,
            isOverTheCounter = intoThis.isOverTheCounter ?: source.isOverTheCounter,
            extension = intoThis.extension.nullIfEmpty() ?: source.extension,
            status = intoThis.status ?: source.status,
            `package` = intoThis.`package` ?: source.`package`
        )
    }

    /**
     * Each field takes intoThis when it is non-empty and falls back to source otherwise. For
     * example, intoThis with empty coding and text "X" plus source coding C gives coding C and
     * text "X".
     */
    private fun merge(
        source: CodeableConcept,
        intoThis: CodeableConcept
    ): CodeableConcept {
        return CodeableConceptItem(
            coding = intoThis.coding.nullIfEmpty() ?: source.coding,
            text = intoThis.text.nullIfEmpty() ?: source.text
        )
    }

    /**
     * Strips leading zeros so PZNs compare equal regardless of padding.
     */
    private tailrec fun removePZNPrefix(pzn: String): String {
        // Removes one leading zero per call until none is left: "0012" becomes "012" and then
        // "12", and "000" reduces to an empty string. Being tailrec, it compiles to a loop.
        return if (pzn.startsWith("0")) {
            removePZNPrefix(pzn.removePrefix("0"))
        } else pzn
    }

    /**
     * Singleton errors used only as fallbacks when a server flag reports an error without a
     * reason.
     */
    sealed class MedicationPlanXMLUploadException(message: String) : IllegalStateException(message) {
        object UploadMedicationException : MedicationPlanXMLUploadException("Could not upload medications in MedicationPlanXMLUseCase")
        object UploadCompositionException : MedicationPlanXMLUploadException("Could not upload Composition in MedicationPlanXMLUseCase")
    }
}
