/*
 * Turns dialog actions into a hot stream of dialog ids that subscribers can observe.
 */
package com.ibm.health.contract.components

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DialogBus : DialogDistributor {

    /**
     * A PublishSubject keeps no history, so subscribers only get ids emitted after they subscribe.
     */
    private val closedEventSubject: PublishSubject<Int> = PublishSubject.create()

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // The tag is dropped, so only the id reaches subscribers.
        closedEventSubject.onNext(dialogId)
    }

    override fun dialogClosedObservable(): Observable<Int> = closedEventSubject
}
