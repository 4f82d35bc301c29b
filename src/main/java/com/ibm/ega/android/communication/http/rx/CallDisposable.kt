package com.ibm.ega.android.communication.http.rx

import io.reactivex.disposables.Disposable

import okhttp3.Call

/**
 * Disposable wrapper for a Call, used to trace Observable-Call dependency.
 * @property call
 * Call to be tracked.
 */
internal data class CallDisposable(val call: Call) : Disposable {
    /**
     * The disposed state mirrors the call's cancel flag, so cancelling the call elsewhere also
     * reports it as disposed.
     */
    override fun isDisposed(): Boolean = call.isCanceled

    override fun dispose() {
        call.cancel()
    }
}
