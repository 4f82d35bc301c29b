package com.ibm.ega.android.profile.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetRepository
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation of interactor to reset the encryption key pair.
 *
 */
@Singleton
class KeyResetInteractor @Inject constructor(repository: KeyResetRepository) :
    Savable<KeyItemPair, EgaError> by repository
