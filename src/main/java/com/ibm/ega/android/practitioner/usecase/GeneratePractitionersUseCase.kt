/*
 * Builds the stored practitioner list from the user's records: encounters, medications,
 * immunizations with an encounter and sick-leave conditions are each mapped to a practitioner and
 * organization pair, merged into one stream and collected into a list. The list is filtered by
 * identifier format and deduplicated per identifier key. Both stores are then emptied,
 * organizations are uploaded and read back so practitioners can point at the stored copies, and
 * practitioners are uploaded. All steps run in that order inside one Single chain, so a failing
 * deletion or upload stops every later step, and the result is sorted newest first.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.communication.models.DeleteFilter
import com.ibm.ega.android.communication.models.DeleteMode
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.models.item.PractitionerInfo
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.immunization.EgaImmunizationInteractor
import io.reactivex.Observable
import io.reactivex.Single
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class GeneratePractitionersUseCase @Inject constructor(
    internal val encounterInteractor: EgaEncounterInteractor,
    private val immunizationInteractor: EgaImmunizationInteractor,
    medicationInteractor: Interactor<in String, MedicationItem, EgaError>,
    internal val organizationInteractor: EgaOrganizationInteractor,
    internal val practitionerInteractor: EgaPractitionerInteractor,
    private val conditionInteractor: EgaConditionInteractor,
    internal val getPractitionersWithOrganizationsUseCase: EgaGetPractitionersWithOrganizationsUseCase,
    internal val uriReferencePrefix: String
) : EgaGeneratePractitionersUseCase {

    private val medicationInteractor = medicationInteractor as Interactor<String, MedicationItem, EgaError>

    /**
     * Pairs a practitioner with its organization, either of which may be absent or a failed
     * result; sortDateInternal is the date of the source record and in this class is read only
     * during deduplication, while sortDate orders the final output.
     */
    data class PractitionerInfoSortDate(
        override val practitioner: Either<EgaError, Practitioner>?,
        override val organization: Either<EgaError, Organization>?,
        val sortDateInternal: ZonedDateTime?
    ) : PractitionerInfo {
        // Computed once when the instance is built, unlike the getters below; copy builds a new
        // instance, so replacing the practitioner also recomputes this value.
        override val sortDate: ZonedDateTime?
            = practitioner?.getOrNull()?.meta?.sortDate ?: practitioner?.getOrNull()?.meta?.creationDate
        override val lanr: String? get() = practitioner?.getOrNull()?.identifiers?.find { it.system == "http://fhir.de/NamingSystem/kbv/lanr" }?.value
        override val bsnr: String? get() = organization?.getOrNull()?.identifiers?.find { it.system == "http://fhir.de/NamingSystem/kbv/bsnr" }?.value
        // This and kzv read the same identifier, taking its value and its system respectively.
        override val zanr: String? get() = practitioner?.getOrNull()?.identifiers?.find { it.system?.contains("http://fhir.de/NamingSystem/kzv/") ?: false }?.value
        override val kzv: String? get() = practitioner?.getOrNull()?.identifiers?.find { it.system?.contains("http://fhir.de/NamingSystem/kzv/") ?: false }?.system

        // kzv is not compared, and two null values count as equal.
        fun hasEqualIdentifiers(practitionerInfo: PractitionerInfo) =
            lanr == practitionerInfo.lanr
                    && bsnr == practitionerInfo.bsnr
                    && zanr == practitionerInfo.zanr

        fun hasPractitionerIdentifier(): Boolean = lanr != null || zanr != null
        fun hasValidOrganizationState() = organization?.let { organization.getOrNull()?.identifier != "NONE" } != false

        fun isDentist() = zanr != null && kzv != null

        // Key used for deduplication: an entry with lanr "A" and bsnr "B" groups under ("A", "B"),
        // while one without lanr groups under its zanr and kzv.
        fun selector()
                = if (lanr != null) { lanr to bsnr } else { zanr to kzv }
    }

    override fun generate(): Single<List<PractitionerInfo>> {
        return collectData()
            .filterPractitionerlessAndDuplicates()
            .transferActiveFlag()
            .clearOrganizations()
            .clearPractitioners()
            .uploadOrganizations()
            .setOrganizationsInPractitioners()
            .uploadPractitioners()
            .sortEntries()
    }

    /**
     * The first filter drops entries without any practitioner identifier; the second keeps
     * non-dentists with well-formed lanr and bsnr, or dentists with a well-formed zanr, before
     * duplicates are removed.
     */
    private fun Observable<PractitionerInfoSortDate>.filterPractitionerlessAndDuplicates(): Single<List<PractitionerInfoSortDate>> {
        return toList().map { data ->
            data.filter {
                it.hasPractitionerIdentifier()
            }.filter {
                (!it.isDentist() && hasValidBSNRAndLANR(it))
                        || (it.isDentist() && hasValidZANR(it))
            }.distinctPractitionerInfo()
        }
    }

    // Takes over the active flag of already stored practitioners with the same identifiers
    private fun Single<List<PractitionerInfoSortDate>>.transferActiveFlag(): Single<List<PractitionerInfoSortDate>> {
        return flatMap(TransferActiveFlagFunction(this@GeneratePractitionersUseCase))
    }

    private fun List<PractitionerInfoSortDate>.distinctPractitionerInfo(): List<PractitionerInfoSortDate> {
        // Within each key, entries are sorted newest first and only those sharing the newest
        // sortDateInternal survive; for dates 5, 5 and 3 the two entries dated 5 remain, and
        // distinct then collapses them if their data-class fields are equal.
        return groupBy { it.selector() }
            .map { it.value.sortedByDescending { entry -> entry.sortDateInternal } }
            .map { entries ->
                when {
                    entries.isEmpty() -> { emptyList<PractitionerInfoSortDate>() }
                    entries.size == 1 -> { entries }
                    else -> {
                        val first = entries.first()
                        val firstSortDateInternal = first.sortDateInternal
                        entries.filter { it.sortDateInternal == firstSortDateInternal }.distinct()
                    }
                }
            }.flatten()
    }

    private fun Single<List<PractitionerInfoSortDate>>.clearOrganizations(): Single<List<PractitionerInfoSortDate>> {
        // The removal result is discarded and the incoming list is passed on unchanged; a failed
        // removal fails the whole chain, so nothing is uploaded.
        return flatMap { practitionerInfoList ->
            organizationInteractor.removeAll(DeleteFilter(DeleteMode.ALL)).flatMap {
                Single.just(practitionerInfoList)
            }
        }
    }

    private fun Single<List<PractitionerInfoSortDate>>.clearPractitioners(): Single<List<PractitionerInfoSortDate>> {
        return flatMap { practitionerInfoList ->
            practitionerInteractor.removeAll(DeleteFilter(DeleteMode.ALL)).flatMap {
                Single.just(practitionerInfoList)
            }
        }
    }

    private fun Single<List<PractitionerInfoSortDate>>.uploadOrganizations(): Single<List<PractitionerInfoSortDate>> {
        return flatMap(UploadOrganizationsFunction(this@GeneratePractitionersUseCase))
    }

    // Replaces the organizations of the entries with the stored ones that carry the same BSNR
    private fun Single<List<PractitionerInfoSortDate>>.setOrganizationsInPractitioners(): Single<List<PractitionerInfoSortDate>> {
        // Entries without a bsnr keep their organization; otherwise the first stored organization
        // having any identifier whose value equals the bsnr replaces it, and entries with no match
        // stay as they are.
        return flatMap { practitionerInfoList ->
            organizationInteractor.refresh().map { organizations ->
                practitionerInfoList.map { info ->
                    organizations.find { organization ->
                        info.bsnr != null && organization.getOrNull()?.identifiers?.any { it.value == info.bsnr } == true
                    }?.let { info.copy(organization = it) } ?: info
                }
            }
        }
    }

    private fun Single<List<PractitionerInfoSortDate>>.uploadPractitioners(): Single<List<PractitionerInfoSortDate>> {
        // The placeholder name is applied to both the uploaded practitioners and the returned
        // list. Each practitioner refers to its organization before it is uploaded.
        return map { practitioners -> practitioners.map { it.insertDefaultNameIfMissing() } }
            .flatMap(SetOrganizationsInPractitioners(this@GeneratePractitionersUseCase))
            .flatMap(UploadPractitionersFunction(this@GeneratePractitionersUseCase))
    }

    private fun PractitionerInfoSortDate.insertDefaultNameIfMissing(): PractitionerInfoSortDate {
        return when {
            // Only a successfully loaded practitioner lacking a name is changed, receiving a name
            // with empty text; failed or absent practitioners pass through untouched.
            this.practitioner?.isRight() == true && this.practitioner?.getOrNull()?.name == null -> {
                val practitioner = this.practitioner?.getOrNull()
                this.copy(
                    practitioner = practitioner?.let { Either.right(practitioner.copy(name = HumanName(text = ""))) } ?: this.practitioner
                )
            }
            else -> { this }
        }
    }

    private fun Single<List<PractitionerInfoSortDate>>.sortEntries(): Single<List<PractitionerInfo>> {
        return map {
            // Orders by sortDate rather than sortDateInternal; entries whose sortDate is null end
            // up last.
            it.sortedByDescending { entry -> entry.sortDate }
        }
    }

    private fun collectData(): Observable<PractitionerInfoSortDate> {
        // mergeDelayError lets all four sources finish and holds back any error until then, so
        // items from the sources may arrive interleaved.
        return Observable.mergeDelayError(
            collectEncounter(),
            collectMedication(),
            collectImmunization(),
            collectCondition()
        )
    }

    private fun collectEncounter(): Observable<PractitionerInfoSortDate> {
        return encounterInteractor.refresh().extractItems().map(EncounterToPractitionerInfo)
    }

    private fun collectMedication(): Observable<PractitionerInfoSortDate> {
        return medicationInteractor.refresh().extractItems().map(MedicationItemToPractitionerInfo)
    }

    private fun collectImmunization(): Observable<PractitionerInfoSortDate> {
        // Immunizations without an encounter are skipped, since their organization comes from it.
        return immunizationInteractor.refresh().extractItems()
            .filter(ImmunizationWithEncounterId)
            .flatMap(ImmunizationToPractitionerInfo(this))
    }

    private fun collectCondition(): Observable<PractitionerInfoSortDate> {
        // Only sick leaves name a practitioner.
        return conditionInteractor.refresh().extractItems()
            .filter(IsSickLeaveCondition)
            .map(ToSickLeaveCondition)
            .map(SickLeaveToPractitionerInfo)
    }

    /**
     * Each list is unwrapped into items, user-created items are removed, and the rest are emitted
     * one at a time.
     */
    private fun <T : MetaProvider> Single<List<Either<EgaError, T>>>.extractItems(): Observable<T> {
        return map(EitherListToItems<T>()).removeUserCreatedData()
            .flatMapObservable { list -> Observable.fromIterable(list) }
    }

    private fun <T : MetaProvider> Single<List<T>>.removeUserCreatedData(): Single<List<T>> {
        // Items written by the user themselves are dropped.
        return map(RemoveUserCreatedData<T>())
    }

    private fun hasValidBSNRAndLANR(info: PractitionerInfo): Boolean {
        // A non-dentist passes only with no dentist identifier and both numbers exactly nine
        // characters long; a lanr of eight characters rejects the entry.
        return info.kzv == null && info.zanr == null && info.lanr?.length == 9 && info.bsnr?.length == 9
    }

    private fun hasValidZANR(info: PractitionerInfo): Boolean {
        // Requires exactly six characters; a null zanr yields false because null is not equal to
        // 6.
        return info.zanr?.length == 6
    }

    internal fun extractPractitioner(info: PractitionerInfo): Practitioner? {
        return info.practitioner?.getOrNull()
    }
}
