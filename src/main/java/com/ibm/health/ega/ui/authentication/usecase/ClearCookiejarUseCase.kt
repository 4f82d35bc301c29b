/*
 * Exposes clearing of the WebView cookie store as a Completable that completes once the removal
 * callback fires.
 */
package com.ibm.health.ega.ui.authentication.usecase

import android.webkit.CookieManager
import android.webkit.ValueCallback
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

class ClearCookiejarUseCase(private val cookieManager: CookieManager) {
    fun execute(): Completable {
        val result = CompletableSubject.create()
        cookieManager.removeAllCookies(object : ValueCallback<Boolean> {
            override fun onReceiveValue(value: Boolean) {
                // Completes whatever Boolean is reported, so a failed removal never surfaces as an
                // error.
                result.onComplete()
            }
        })
        return result
    }
}
