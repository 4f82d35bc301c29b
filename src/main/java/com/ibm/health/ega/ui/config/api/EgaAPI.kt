/*
 * Contract for resetting app data, reported through an RxJava Completable.
 */
package com.ibm.health.ega.ui.config.api

import io.reactivex.Completable

interface EgaAPI {

    fun resetAppData(): Completable

}
