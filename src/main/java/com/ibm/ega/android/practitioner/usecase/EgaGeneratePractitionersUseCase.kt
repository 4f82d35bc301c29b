package com.ibm.ega.android.practitioner.usecase

import com.ibm.ega.android.practitioner.models.item.PractitionerInfo
import io.reactivex.Single

/**
 * Emits the whole list once, or an error, rather than streaming items.
 */
interface EgaGeneratePractitionersUseCase {
    /**
     * Use case to generate a list of [PractitionerInfo]
     */
    fun generate(): Single<List<PractitionerInfo>>
}
