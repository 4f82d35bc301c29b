/*
 * Loads the ambulant claims of one quarter and year through the claim interactor and shows them as
 * a detail screen on the bound view. afterBind starts two subscriptions, each kept through
 * addDisposable. The first is the claim request: it runs on the io scheduler and, on main, either
 * renders the claims or shows a technical-error dialog. The second is a stream of loading flags
 * that toggles the view's loading state. displayData builds the header and the rows: a
 * billing-period row and a separator taken from the first claim, then for each claim a headline
 * with its diagnoses and a spacer. The create helpers return null when their input is absent, and
 * nulls are filtered out before the list reaches the view.
 */
package com.ibm.health.ega.ui.encounter.ambulant.diagnoses

import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.claim.models.items.Diagnosis
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.EmptySpaceViewPresentation
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.SeparatorViewPresentation
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.TextViewDetailPresentation
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.TextViewWithSubtitlesPresentation
import com.ibm.health.ega.ui.timeline.util.toTimespan
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class EncounterAmbulantDiagnosesDetailPresenter(
    private val quarter: Int,
    private val year: Int,
    private val egaAmbulantClaimInteractor: EgaAmbulantClaimInteractor,
    private val scheduler: SchedulerProvider
) : BasePresenter<EncounterAmbulantDiagnosesView>() {

    private val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()

    override fun afterBind(view: EncounterAmbulantDiagnosesView) {
        addDisposable(
            egaAmbulantClaimInteractor.getByQuarter(Quarter(quarter, year))
                .fold()
                .toObservable()
                .wrapWithDelayedLoading(loadingSubject, scheduler, true)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view.showTechnicalErrorDialog(it)
                    },
                    onNext = { displayData(it.sequence(), view) }
                )
        )

        // A PublishSubject replays nothing, so any loading flag emitted before this subscription
        // exists never reaches the view.
        addDisposable(loadingSubject.observeOn(scheduler.main).subscribeBy { view.toggleLoading(it) })
    }

    private fun displayData(data: List<AmbulantClaim>, view: EncounterAmbulantDiagnosesView) {
        view.configureHeader(getDetailHeader(view))

        val list = mutableListOf<DetailViewPresentation?>()

        // When data is empty, both first-claim lookups give null, so neither the period row nor
        // the separator is added.
        list += createEntry(data.firstOrNull()?.billablePeriod?.toTimespan(), R.string.ega_datarequest_doctor_visit_time_period)
        list += createSeparator(data.firstOrNull()?.billablePeriod)
        data.forEach {
            val orgName = it.provider?.name?.text ?: it.getOrganizationName()
            val departmentName = it.provider?.qualification?.code?.text
            // The department text goes on a second line only when it is present and not blank.
            val headline = if (departmentName.isNullOrBlank()) orgName else "$orgName\n${it.provider?.qualification?.code?.text}"

            list += createDiagnosesEntry(headline, it.diagnosis)
            // The argument is never null, so each claim gets a spacer even when it has no
            // diagnoses row.
            list += createSpace("")
        }

        view.configureList(list.filterNotNull())
    }

    /**
     * Each diagnosis becomes its first coding's code plus " - " and then its text, so code C with
     * text T gives "C - T". Entries are joined by blank lines after a leading newline. When
     * takeIfNotEmpty gives null, no row is built.
     */
    private fun createDiagnosesEntry(title: String?, diagnoses: List<Diagnosis>) =
        diagnoses.takeIfNotEmpty()?.joinToString(separator = "\n\n", prefix = "\n") { "${it.coding.firstOrNull()?.code?.let { code -> "$code - " }.orEmpty()}${it.text}" }?.let { diagnosisText ->
            TextViewWithSubtitlesPresentation(title, diagnosisText)
        }

    /**
     * The result reads as the quarter number, a dot, the localized label, then the year.
     */
    private fun buildQuarterText(view: EncounterAmbulantDiagnosesView): String = "$quarter. ${view.getString(R.string.ega_datarequest_doctor_visit_time_period_2)} $year"

    private fun getDetailHeader(view: EncounterAmbulantDiagnosesView) = DetailHeaderConfiguration(
        view.getString(R.string.ega_datarequest_doctor_visit_header_title_1),
        buildQuarterText(view),
        R.string.ega_entry_source_imported_subtitle,
        false
    )

    /**
     * The value only decides whether a row exists; its content is ignored.
     */
    private fun createSpace(value: Any?) = if (value != null) EmptySpaceViewPresentation(R.dimen.ega_grid_one) else null
    private fun createEntry(value: String?, title: Int) = value?.let { TextViewDetailPresentation(title, it) }
    private fun createSeparator(value: Any?) = if (value != null) SeparatorViewPresentation else null
}
