/*
 * Extends DialogListener with an Observable of closed dialog ids. DialogBus fills this stream with
 * the id from each onDialogAction.
 */
package com.ibm.health.contract.components

import com.ibm.health.ui.dialog.DialogListener
import io.reactivex.Observable

interface DialogDistributor : DialogListener {

    fun dialogClosedObservable(): Observable<Int>

    override fun onDialogAction(dialogId: Int, dialogTag: String)
}
