/*
 * Holds a refresh use case supplied later through initialize; get throws IllegalStateException
 * until initialize has been called, and a second initialize replaces the stored one.
 */
package com.ibm.ega.android.communication.session

/**
 * This class is used as a delegator for [EgaRefreshTokenUseCase].
 */
class RefreshTokenUseCaseProvider {

    private var refreshTokenUseCase: EgaRefreshTokenUseCase? = null

    fun get(): EgaRefreshTokenUseCase {
        return refreshTokenUseCase
            ?: throw IllegalStateException("provider was not initialized")
    }

    fun initialize(refreshTokenUseCase: EgaRefreshTokenUseCase) {
        this.refreshTokenUseCase = refreshTokenUseCase
    }
}
