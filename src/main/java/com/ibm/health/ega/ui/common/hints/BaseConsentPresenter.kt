/*
 * Runs a consent screen shown in a bottom sheet. On bind it wires up the loading indicator, the
 * terms links, the checkbox, the scroll listener and the floating button, then watches the
 * consent-granted subject so that a true value moves to the next screen. The button shows a down
 * arrow until the content fits the view or is scrolled past 95% of its height, then becomes an
 * enabled or disabled consent button depending on the checkbox. updateAgeAndGender copies the
 * stored birth date and gender into the refreshed profile before calling executeConsent. Every
 * subscription is passed to disposeOnUnbind.
 */
package com.ibm.health.ega.ui.common.hints

import androidx.annotation.VisibleForTesting
import androidx.core.widget.NestedScrollView
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.ExtendedCoreData
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

abstract class BaseConsentPresenter<View : BaseConsentView>(
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val store: EntityStore<ConsentEntity>,
    private val termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<View>() {

    /**
     * Because it is a BehaviorSubject, a new subscriber in handleLoading receives the last loading
     * value at once.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * A true value makes observeConsentState navigate, and updateAgeAndGender emits false when it
     * fails; a value emitted before binding is replayed when observeConsentState subscribes.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal val isConsentGrantedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * observeConsentState subscribes last, so a replayed true only navigates once the view's
     * listeners and links are already in place.
     */
    override fun afterBind(view: View) {
        handleLoading()
        setLinks()
        setConsentCheckBoxClickListener(view)
        setOnOpenArrowOrButton()
        view.setNestedScrollOnScrollChangeListener(getNestedScrollOnScrollChangeListener())
        view.enableBackArrow()

        observeConsentState()
    }

    private fun setConsentCheckBoxClickListener(view: BaseConsentView) {
        view.setConsentCheckBoxListener {
            view.resetCheckBoxColor()
            // With a child height of 1000, a scroll view of 400 and scrollY 560, the sum 960
            // exceeds 950, so the checkbox click re-evaluates the button; otherwise the down arrow
            // stays.
            if (shouldChangeDownArrowToConsentButtonOnCheckboxClick(
                    view.getNestedChildHeight(),
                    view.getScrollViewMeasuredHeight(), view.getScrollY()
                )
            ) {
                setConsentSubmissionButtonState()
            }
        }
    }

    /**
     * Clearing the store here means a later updateAgeAndGender finds no stored entity and skips
     * the profile update.
     */
    open fun onBottomSheetDismissed() {
        clearStore()
    }

    open fun observeConsentState() {
        disposeOnUnbind(
            isConsentGrantedSubject.applySchedulers(scheduler)
                .subscribeBy(
                    onError = Timber::e,
                    onNext = { consentGiven ->
                        if (consentGiven) {
                            view?.goToNextScreen()
                        }
                    }
                )
        )
    }

    // No-op by default; subclasses submit the consent here.
    open fun executeConsent() {

    }

    fun updateAgeAndGender() {
        loadingSubject.onNext(true)
        // The profile refresh is mapped through sequence() and its first element is updated; if
        // store.load() yields nothing, the Maybe completes without updating and executeConsent
        // still runs.
        val maybe = userProfileInteractor.refresh()
            .map { it.sequence() }
            .flatMapMaybe { userProfile ->
                store.load()
                    .flatMapSingleElement {
                        userProfileInteractor.updateExtendedCoreData(
                            userProfile.first().copy(
                                extendedCoreData = ExtendedCoreData(
                                    it.birthDate,
                                    it.gender,
                                    null
                                )
                            )
                        )
                    }
            }
            .applySchedulers(scheduler)

        // Loading is switched off only on error; the success and empty paths both go straight to
        // executeConsent.
        disposeOnUnbind(
            maybe.subscribeBy(
                onError = {
                    loadingSubject.onNext(false)
                    isConsentGrantedSubject.onNext(false)
                    logAndShowError(it)
                },
                onSuccess = { executeConsent() },
                onComplete = { executeConsent() })
        )
    }

    private fun getNestedScrollOnScrollChangeListener() =
        NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (shouldChangeDownArrowToConsentButton(scrollY, v)) {
                setConsentSubmissionButtonState()
            } else {
                view?.setFabToDownArrow()
            }
        }

    /**
     * The button switches once the visible bottom passes 95% of the child's height, e.g. 400 + 560
     * = 960 > 950 for a child of 1000.
     */
    private fun shouldChangeDownArrowToConsentButton(scrollY: Int, v: NestedScrollView) =
        v.measuredHeight + scrollY > v.getChildAt(0).measuredHeight * 0.95

    /**
     * This differs from the scroll check only in also accepting a child exactly as tall as the
     * view, e.g. 400 and 400 with scrollY 0.
     */
    private fun shouldChangeDownArrowToConsentButtonOnOpen(scrollY: Int, v: NestedScrollView) =
        v.getChildAt(0).measuredHeight == v.measuredHeight || v.measuredHeight + scrollY > v.getChildAt(
            0
        ).measuredHeight * 0.95

    private fun setOnOpenArrowOrButton() =
        view?.setOnOpenArrowOrButton { nestedScrollView ->
            if (shouldChangeDownArrowToConsentButtonOnOpen(nestedScrollView.scrollY, nestedScrollView)) {
                setConsentSubmissionButtonState()
            } else {
                view?.setFabToDownArrow()
            }
        }

    private fun handleLoading() {
        disposeOnUnbind(
            loadingSubject.applySchedulers(scheduler).subscribeBy(
                onNext = {
                    view?.toggleLoading(it)
                },
                onError = Timber::e
            ))
    }

    private fun setLinks() {
        getTerms(TermsType.Agb) {
            view?.setAgbLink(it)
        }
        getTerms(TermsType.DataProtection) {
            view?.setDataProtectionLink(it)
        }
        getTerms(TermsType.VendorInformation) {
            view?.setVendorInformationLink(it)
        }
    }

    /**
     * The result is turned into a String with toString before setLink; on error it is only logged,
     * so that link is never set.
     */
    private fun getTerms(type: TermsType, setLink: (String) -> Unit) {
        disposeOnUnbind(
            termsUseCase.getTermsWeb(type)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onSuccess = {
                        setLink(it.toString())
                    },
                    onError = Timber::e
                )
        )
    }

    private fun clearStore() {
        disposeOnUnbind(
            store
                .remove()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = Timber::e
                )
        )
    }

    /**
     * With no view bound, neither button state is set.
     */
    private fun setConsentSubmissionButtonState() {
        if (view?.isConsentChecked() == true) {
            view?.setFabToEnabledConsentButton()
        } else {
            view?.setFabToDisabledConsentButton()
        }
    }

    /**
     * Returns false when no view is bound.
     */
    open fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return view?.isConsentChecked() ?: false
    }


    /**
     * It always returns true. When no view is bound, isConsentChecked yields null, so neither
     * onConsentGiven nor denyCheckBox runs.
     */
    fun onBottomSheetFabClicked(): Boolean {
        if (view?.getFabState() is BottomSheet.BottomBarState.DownArrow) {
            view?.onDownArrowClicked()
        } else {
            if (view?.isConsentChecked() == true) {
                onConsentGiven()
            } else if (view?.isConsentChecked() == false) {
                view?.denyCheckBox()
            }
        }
        return true
    }

    /**
     * Same rule as the on-open check, but it takes plain heights read from the view rather than a
     * NestedScrollView.
     */
    private fun shouldChangeDownArrowToConsentButtonOnCheckboxClick(
        nestedScrollViewChildMeasuredHeight: Int,
        scrollViewMeasuredHeight: Int,
        scrollY: Int
    ): Boolean {
        return nestedScrollViewChildMeasuredHeight == scrollViewMeasuredHeight
                || scrollViewMeasuredHeight + scrollY > nestedScrollViewChildMeasuredHeight * 0.95
    }

    abstract fun onConsentGiven()

}
