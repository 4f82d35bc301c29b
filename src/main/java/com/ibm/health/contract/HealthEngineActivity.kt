package com.ibm.health.contract

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ibm.health.contract.components.DialogBus
import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.contract.components.progress.Progress
import com.ibm.health.contract.components.progress.ProgressBus
import com.ibm.health.contract.components.progress.ProgressDistributor
import com.ibm.health.ui.dialog.DialogView
import io.reactivex.Observable

/**
 *
 * Base class for the HealthEngine Activity
 *
 */
abstract class HealthEngineActivity : AppCompatActivity(), DialogView, DialogDistributor, ProgressDistributor {

    /*
    Dialog event bus
     */
    private val dialogBus = DialogBus()
    /**
     * Only dialog ids arrive here; the bus drops the tag passed to onDialogAction.
     */
    override fun dialogClosedObservable(): Observable<Int> {
        return dialogBus.dialogClosedObservable()
    }

    /**
     * Subscribers cannot tell dialogs apart by tag, only by dialogId.
     */
    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        dialogBus.onDialogAction(dialogId, dialogTag)
    }

    /**
     * Progress event bus
     */
    private val progressBus = ProgressBus()
    /**
     * Backed by a PublishSubject, so late subscribers miss earlier updates and get no latest
     * value.
     */
    override fun progressObservable(): Observable<Progress> {
        return progressBus.progressObservable()
    }

    override fun updateProgress(progress: Progress) {
        progressBus.updateProgress(progress)
    }

    /**
     * Sends a FINISHED item instead of completing, so the same bus serves later progress runs.
     */
    override fun finishProgress() {
        progressBus.finishProgress()
    }

    /**
     * Navigate to tab with [tabName]
     */
    abstract fun navigateToTab(tabName: String)

    /**
     * Set the indicator for the notifications icon. Set true if you want to show it,
     * set false if not.
     */
    abstract fun showNotificationBadge(visibility: Boolean)

    /**
     * Show the BottomSheetFragment. You can pass a custom BottomSheetFragment.
     */
    abstract fun showBottomSheet(bottomSheet: Fragment, tag: String = "BottomSheet")
}
