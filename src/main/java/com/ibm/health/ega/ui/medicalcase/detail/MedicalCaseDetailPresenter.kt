/*
 * Drives the detail screen of the single medical case named by medicalCaseId. It fetches the case
 * through the use case and pushes the header, note and entry list into the bound view. Binding
 * triggers onRefresh. A successful entry removal triggers a fresh load instead of editing the
 * shown list. Loading indicators are toggled around the fetch and delete streams, and errors go to
 * logAndShowError. Entry clicks route to type-specific detail screens, and deleting the whole case
 * waits for a confirmation dialog and closes the screen on success.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase
import com.ibm.health.ega.ui.medicalcase.util.sortListByDate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toDayMonthYearDate
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

class MedicalCaseDetailPresenter(
  private val medicalCaseId: String,
  private val medicalCaseUseCase: MedicalCaseUseCase,
  private val scheduler: SchedulerProvider
) : BasePresenter<MedicalCaseDetailView>() {

  /**
   * Loads data as soon as a view is bound, so the screen fills without an explicit refresh call.
   */
  override fun afterBind(view: MedicalCaseDetailView) {
    onRefresh()
  }

  /**
   * Subject handed to wrapWithDelayedLoading in onRefresh; nothing else here uses it.
   */
  private val loadingSubject = PublishSubject.create<Boolean>()

  fun onRefresh() {
    // Registered with disposeOnUnbind so the fetch is tied to the presenter's bind lifetime;
    // success renders via displayData, and failure goes to logAndShowError.
    medicalCaseUseCase.get(medicalCaseId)
      .toSingle()
      .wrapWithDelayedLoading(loadingSubject, scheduler, true)
      .applySchedulers(scheduler)
      .toggleLoading { view?.toggleLoading(it) }
      .subscribeBy(onError = this::logAndShowError, onSuccess = this::displayData)
      .disposeOnUnbind()
  }

  /**
   * Header and note are set even when the entry list is null; in that case the list and the empty
   * state are left untouched.
   */
  private fun displayData(medicalCase: MedicalCase) {
    setHeaderAndNote(medicalCase)
    medicalCase.medicalCaseEntries?.let {
      populateListOfEntries(it)
    }
  }

  private fun populateListOfEntries(entries: List<MedicalCaseEntry>) {
    // An empty but non-null list shows the empty state instead of an empty list.
    if (entries.isEmpty()) {
      view?.toggleEmptyState(true)
    } else {
      view?.apply {
        toggleEmptyState(false)
        // Entries are sorted with sortListByDate(false) before mapping; toPresentation throws if
        // any entry lacks an object type.
        displayMedicalEntries(entries.sortListByDate(false).map { toPresentation(it) })
      }
    }
  }

  private fun setHeaderAndNote(medicalCase: MedicalCase) {
    view?.apply {
      setDetailViewHeaderInfo(
        medicalCase.name,
        getCount(medicalCase),
        getStartAndEndDates(medicalCase),
        null
      )
      setNoteValue(medicalCase.note)
    }
  }

  fun onEditAction() {
    view?.showMedicalCaseEditSheet()
  }

  /**
   * Only shows the confirmation dialog; deletion runs solely from its positive action.
   */
  fun onDeleteAction() =
    view?.showDialog(
      EgaDialog.Delete(
        titleRes = R.string.ega_cases_delete_alert_titel,
        messageRes = R.string.ega_cases_delete_alert_text,
        positiveAction = ({ deleteMedicalCase() })
      )
    )

  /**
   * On success the view is closed, since the case no longer exists.
   */
  private fun deleteMedicalCase() =
    medicalCaseUseCase.delete(medicalCaseId)
      .applySchedulers(scheduler)
      .toggleLoading { view?.toggleLoading(it) }
      .subscribeBy(onError = this::logAndShowError,
        onSuccess = {
          view?.close()
        })

  fun onItemClicked(entry: MedicalCaseEntriesPresentation.MedicalCaseEntry) {
    // Each listed object type opens its matching detail screen with the entry's objectId; any
    // other type is ignored.
    when (entry.objectType) {
      ObjectType.APPOINTMENT -> view?.openAppointmentDetail(entry.objectId)
      ObjectType.AMBULANT_ENCOUNTER -> view?.openEncounterAmbulantDetail(entry.objectId)
      ObjectType.DENTAL_ENCOUNTER -> view?.openEncounterDentalDetail(entry.objectId)
      ObjectType.DISABILITY -> view?.openDisabilityDetail(entry.objectId)
      ObjectType.DOCUMENT -> view?.openDocumentDetail(entry.objectId)
      ObjectType.HOSPITAL_ENCOUNTER -> view?.openHospitalDetail(entry.objectId)
      ObjectType.MEDICATION_DISPENSE -> view?.openMedicationDispenseDetail(entry.objectId)
      ObjectType.MEDICATION_PLAN -> view?.openMedicationPlanDetail(entry.objectId)
      else -> Unit
    }
  }

  fun onRemoveClicked(entry: MedicalCaseEntriesPresentation.MedicalCaseEntry) {
    // The case is fetched again so removeEntry gets the current model, and success reloads the
    // whole screen through onRefresh.
    medicalCaseUseCase.get(medicalCaseId)
      .flatMapSingle { medicalCaseUseCase.removeEntry(it, entry.objectId, entry.objectType) }
      .applySchedulers(scheduler)
      .subscribeBy(onError = this::logAndShowError, onSuccess = {
        onRefresh()
      })
      .disposeOnUnbind()
  }

  /**
   * Period of the case entries, formatted as "first - last".
   */
  private fun getStartAndEndDates(medicalCase: MedicalCase): String =
    medicalCase.medicalCaseEntries?.let {
      // Null or empty entries yield the empty-state label, and a single entry yields its date or
      // that label. Otherwise the first and last dates of the list sorted with
      // sortListByDate(true) are joined with " - ", so three entries give the first date and the
      // last date of that order.
      when {
        it.isEmpty() -> view?.getString(R.string.ega_cases_empty_state_label).toString()
        it.size == 1 -> it.first().meta?.sortDate?.toDayMonthYearDate()?.toString()
          ?: view?.getString(R.string.ega_cases_empty_state_label).toString()
        else -> it.sortListByDate(true).let { sorted ->
          "${sorted.first().meta?.sortDate?.toDayMonthYearDate()} - ${sorted.last().meta?.sortDate?.toDayMonthYearDate()}"
        }
      }
    } ?: view?.getString(R.string.ega_cases_empty_state_label).toString()

  private fun getCount(medicalCase: MedicalCase): String {
    // A null entry list counts as 0; only a count of exactly 1 uses the singular label, so 0 and 2
    // both take the plural one.
    val count = medicalCase.medicalCaseEntries?.size ?: 0
    return if (count == 1) {
      "$count ${view?.getString(R.string.ega_cases_list_picker_sg)}"
    } else "$count ${view?.getString(R.string.ega_cases_list_picker)}"
  }

  /**
   * Null text fields and dates become empty strings, but a missing object type is rejected with
   * IllegalArgumentException.
   */
  private fun toPresentation(entry: MedicalCaseEntry): MedicalCaseEntriesPresentation.MedicalCaseEntry =
    MedicalCaseEntriesPresentation.MedicalCaseEntry(
      entryId = entry.entryId.orEmpty(),
      objectId = entry.objectId.orEmpty(),
      objectType = entry.objectType ?: throw IllegalArgumentException("Object type is null!"),
      title = entry.title.orEmpty(),
      subtitle = entry.subtitle.orEmpty(),
      date = entry.meta?.sortDate?.toDayMonthYearDate().orEmpty()
    )

  fun onItemMenuOpened(item: MedicalCaseEntriesPresentation) {
  }
}
