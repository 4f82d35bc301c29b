/*
 * Forwards every text change to the action after debouncing: changes go into a subject, repeats of
 * the previous value are dropped, and a value reaches the action only when no newer one arrives
 * within the timeout.
 */
package com.ibm.health.ega.ui.common.persistence

import android.text.Editable
import android.text.TextWatcher
import com.ibm.ega.android.common.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class DebouncedTextChangedListener(action: (String) -> Unit, timeout: Long = 400, schedulerProvider: SchedulerProvider) :
    TextWatcher {

    private val sendSubject: BehaviorSubject<String> = BehaviorSubject.create()
    private val compositeDisposable = CompositeDisposable()

    init {
        compositeDisposable.add(
            sendSubject
                .distinctUntilChanged()
                .debounce(timeout, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulerProvider.compute)
                .subscribe(action)
        )
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence is sent as the text "null"; typing a, b, c 100 ms apart with the default
        // 400 ms timeout yields a single "abc".
        sendSubject.onNext(s.toString())
    }
}
