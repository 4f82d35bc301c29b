/*
 * Declares the contract for loading a HospitalDetail asynchronously from one encounter ID.
 */
package com.ibm.ega.android.claim.usecase

import com.ibm.ega.android.claim.models.items.HospitalDetail

import io.reactivex.Single

interface EgaGetHospitalDetailUseCase {
    fun getHospitalDetailsFromEncounter(encounterId: String): Single<HospitalDetail>
}
