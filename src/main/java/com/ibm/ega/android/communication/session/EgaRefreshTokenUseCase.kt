/*
 * Abstracts an asynchronous token refresh that reports only completion or failure.
 */
package com.ibm.ega.android.communication.session

import io.reactivex.Completable

interface EgaRefreshTokenUseCase {

    fun refreshToken(): Completable
}
