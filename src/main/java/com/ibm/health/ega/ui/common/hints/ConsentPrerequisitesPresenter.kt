/*
 * Runs a consent-prerequisites form. On bind it loads the stored consent, or a store default
 * seeded with ConsentEntity.EMPTY, and copies its gender and birth date into the view. Each later
 * selection writes only the changed field back to the store and then recomputes the fab's checked
 * state from the view's own fields. Store operations log errors through Timber and are registered
 * with disposeOnUnbind.
 */
package com.ibm.health.ega.ui.common.hints

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import timber.log.Timber

class ConsentPrerequisitesPresenter(
    private val store: EntityStore<ConsentEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<BaseConsentPrerequisitesView>() {

    override fun afterBind(view: BaseConsentPrerequisitesView) {
        // The fab starts unchecked until the asynchronous load delivers values.
        view.setFabChecked(false)
        disposeOnUnbind(
            store.loadOrInitializeDefault(ConsentEntity.EMPTY)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { e -> Timber.e(e) },
                    onSuccess = { consent ->
                        view.gender = consent.gender
                        view.birthDate = consent.birthDate
                        setFabState()
                    }
                )
        )
    }

    fun onGenderSelected(gender: Gender?) {
        updateGender(gender)
        setFabState()
    }

    fun onBirthDateSelected(date: LocalDate) {
        updateBirthdate(date)
        setFabState()
    }

    /**
     * Handles a click on the bottom sheet's fab.
     *
     * @return `true` if the click was consumed
     */
    fun onBottomSheetFabClicked(): Boolean =
        when {
            // Completion is tested first, so a complete form navigates even when the fab is in the
            // Cancel state.
            isFormCompleted() -> {
                onNext()
                true
            }
            // An incomplete form in the Cancel state asks before dismissing; any other state
            // returns false and leaves the click unconsumed.
            view?.fabButtonState == BottomSheet.BottomBarState.Cancel -> {
                view?.dismissCancelWithConfirmation()
                true
            }
            else -> {
                false
            }
        }

    /**
     * Clears the consent store as soon as the bottom sheet is dismissed.
     */
    fun onBottomSheetDismissed() {
        clearStore()
    }

    private fun setFabState() =
        view?.setFabChecked(isFormCompleted())

    private fun onNext() =
        view?.navigateToConsent()

    /**
     * Reads the view rather than the store; with no bound view both sides are null, so the result
     * is false.
     */
    private fun isFormCompleted() =
        view?.birthDate != null && view?.gender != null

    private fun updateGender(gender: Gender?) {
        disposeOnUnbind(
            store.update { it.copy(gender = gender) }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { e -> Timber.e(e) }
                )
        )
    }

    private fun updateBirthdate(birthDate: LocalDate) {
        disposeOnUnbind(
            store.update { it.copy(birthDate = birthDate) }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { e -> Timber.e(e) }
                )
        )
    }

    private fun clearStore() {
        disposeOnUnbind(
            store.remove()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { e -> Timber.e(e) }
                )
        )
    }

    /**
     * Looser than isFormCompleted: with gender set and birth date null this returns true while the
     * form is still incomplete.
     */
    fun shouldShowConfirmationAlertBeforeCancelling() =
        view?.birthDate != null || view?.gender != null
}
