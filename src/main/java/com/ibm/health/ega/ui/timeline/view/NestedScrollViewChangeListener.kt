/*
 * Turns each scroll change of a NestedScrollView into a bit mask of the edges it cannot scroll
 * past, and publishes it. Register it as the view's listener and subscribe through getObservable.
 * Masks sent before subscribing are lost.
 */
package com.ibm.health.ega.ui.timeline.view

import androidx.core.widget.NestedScrollView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class NestedScrollViewChangeListener : NestedScrollView.OnScrollChangeListener {

    private val subject = PublishSubject.create<Int>()

    companion object {
        // Single-bit flags combine with or, e.g. top plus left gives 5.
        const val TOP_REACHED = 1 shl 0
        const val BOTTOM_REACHED = 1 shl 1
        const val LEFT_REACHED = 1 shl 2
        const val RIGHT_REACHED = 1 shl 3
    }

    override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

        var reached = 0

        if (!nestedScrollView.canScrollVertically(-1)) {
            reached = reached or TOP_REACHED
        }

        if (!nestedScrollView.canScrollVertically(1)) {
            reached = reached or BOTTOM_REACHED
        }

        if (!nestedScrollView.canScrollHorizontally(-1)) {
            reached = reached or LEFT_REACHED
        }

        if (!nestedScrollView.canScrollHorizontally(1)) {
            reached = reached or RIGHT_REACHED
        }

        subject.onNext(reached)
    }

    /**
     * hide() stops callers from pushing values into the subject.
     */
    fun getObservable(): Observable<Int> = subject.hide()
}
