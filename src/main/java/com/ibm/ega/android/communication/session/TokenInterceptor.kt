/*
 * Sends each request unchanged and, on a 401 or 403, closes that response, waits for a token
 * refresh and resends once with a Bearer header from the refreshed session. Failing requests that
 * overlap reuse one AsyncSubject held under the interceptor's lock. The subject is cleared when
 * its refresh finishes, so a later failure starts a new one. Other failures are returned as they
 * are.
 */
package com.ibm.ega.android.communication.session

import io.reactivex.subjects.AsyncSubject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Retries a request once with a refreshed token when it fails with 401 or 403.
 */
class TokenInterceptor(
    val refreshTokenUseCaseProvider: RefreshTokenUseCaseProvider,
    val sessionInteractor: SessionInteractor
) : Interceptor {

    private var refreshAction: AsyncSubject<SessionState>? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        return checkResponse(builder, chain)
    }

    private fun proceedRequest(builder: Request.Builder, chain: Interceptor.Chain): Response {
        return chain.proceed(builder.build())
    }

    private fun checkResponse(builder: Request.Builder, chain: Interceptor
    .Chain): Response {
        val initialResponse = proceedRequest(builder, chain)
        return when {
            initialResponse.isSuccessful -> initialResponse
            // The retry's response is returned whatever its status, so a request is resent at most
            // once.
            initialResponse.code() == 401 || initialResponse.code() == 403 -> {
                initialResponse.close()
                // blockingFirst holds this thread until the subject completes and rethrows a
                // refresh error; a SignedOut result makes token() throw TokenNotPresentException.
                builder.header("Authorization", "Bearer ${getRefreshAction().blockingFirst().token().token}")
                proceedRequest(builder, chain)
            }
            else -> initialResponse
        }
    }

    /**
     * @return Subject which will be completed according to [EgaRefreshTokenUseCase.refreshToken].
     */
    private fun getRefreshAction(): AsyncSubject<SessionState> = synchronized(this) {
        refreshAction?.let { return it }
        AsyncSubject.create<SessionState>().also { refreshAction = it }
    }.apply {

        refreshTokenUseCaseProvider.get().refreshToken()
            .andThen(sessionInteractor.connect())
            .firstOrError()
            .subscribe({ state ->
                onNext(state)
                onComplete()
                // The identity check stops an older refresh from clearing a newer subject.
                synchronized(this@TokenInterceptor) { if (refreshAction === this@apply) refreshAction = null }
            }, {
                onError(it)
                onComplete()
                synchronized(this@TokenInterceptor) { if (refreshAction === this@apply) refreshAction = null }
            })
    }
}
