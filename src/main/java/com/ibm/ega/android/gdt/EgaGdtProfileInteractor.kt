package com.ibm.ega.android.gdt

import com.ibm.ega.android.common.Createable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.gdt.models.item.GdtProfile
import io.reactivex.Single

/**
 * Definition of interaction possibilities with the GdtProfile.
 */
interface EgaGdtProfileInteractor : Savable<GdtProfile, EgaError>, Createable<GdtProfile> {
    /**
     * Get the GdtProfile based on the given [gdtId].
     * @return a Single emitting the [GdtProfile]
     */
    fun get(gdtId: String): Single<GdtProfile>
}
