/*
 * Drives a bottom-sheet step that picks a checkup time. Binding loads the stored checkup entity
 * and fills in the view's title, picker labels, preset time and any saved time. Confirming stores
 * the selected time and navigates on success, while dismissing removes the entity. Store calls run
 * on the scheduler provider, log errors and are disposed on unbind.
 */
package com.ibm.health.ega.ui.checkup.entryflow.timepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalTime
import timber.log.Timber

class CheckupTimePresenter(private val store: EntityStore<CheckupEntity>,
                           private val scheduler: SchedulerProvider
) : BasePresenter<CheckupTimeView>() {

    /**
     * The preset from getTime is applied before the saved time, so a saved time wins when one
     * exists.
     */
    override fun afterBind(view: CheckupTimeView) {
        store.load()
            .applySchedulers(scheduler)
            .subscribeBy(onError = Timber::e, onSuccess = {
                view.title = it.title

                view.setTimePicker( getDisplayedValues())
                view.setCurrentTime(getTime())
                it.time?.let {
                    view.selectedTime = it
                }
            }).disposeOnUnbind()
    }

    fun onNext() {
        view?.selectedTime?.let { selectedTime ->
            store.update{it.copy(time = selectedTime)}
                .applySchedulers(scheduler)
                .subscribeBy(onError = Timber::e,
                    onSuccess = {
                        view?.navigateToAllInput()
                    }).disposeOnUnbind()
        }
    }

    // Hour and index of the next 5-minute slot in the picker's displayed values
    private fun getTime() : LocalTime {
        val now = LocalTime.now()
        // Rounds the minute up to a slot index: 10:07 gives (5 + 5) / 5 = 2, 10:55 gives 11, and
        // any minute above 55 gives 0.
        val displayedMinutes = if (now.minute == 0) 0 else if (now.minute <= 55) {
            if (now.minute % 5 == 0) {
                now.minute / 5
            } else {
                if (now.minute > 55) {
                    0
                } else {
                    (now.minute / 5 * 5 + 5)/5
                }
            }
        } else 0

        // Past minute 55 the slot wraps into the next hour, so 10:57 becomes hour 11 with index 0,
        // and 23:57 becomes 0:00.
        val displayedHours = if (now.minute > 55) {
            if (now.hour == 23) {
                return LocalTime.of(0, displayedMinutes)
            } else {
                now.hour + 1
            }
        } else now.hour

        return LocalTime.of(displayedHours, displayedMinutes)
    }

    /**
     * Builds twelve labels, 0 to 55 in steps of 5, one for each index that getTime can produce.
     */
    private fun getDisplayedValues(): Array<String> {
        val displayedValues = ArrayList<String>()
        (IntRange(0, 59) step 5).forEach {
            displayedValues.add(it.toString())
        }
        return displayedValues.toTypedArray()
    }

    fun onBottomSheetDismissed() {
        store.remove().applySchedulers(scheduler).subscribeBy(onError = Timber::e).disposeOnUnbind()
    }
}
