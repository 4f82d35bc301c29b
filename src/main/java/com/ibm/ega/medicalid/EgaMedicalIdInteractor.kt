/*
 * Declares the medical-ID contract: saving and loading one MedicalId as a Single, clearing its
 * cache as a Completable, and export typed by EgaError and MedicalId.
 */
package com.ibm.ega.medicalid

import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.medicalid.models.item.MedicalId
import io.reactivex.Completable
import io.reactivex.Single

interface EgaMedicalIdInteractor : CacheClearable, Exportable<EgaError, MedicalId> {
    override fun clearCache(): Completable
    fun save(medicalId: MedicalId): Single<MedicalId>
    fun load(): Single<MedicalId>
}
