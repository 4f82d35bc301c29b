package com.ibm.ega.android.practitioner.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import io.reactivex.Single

/**
 * Each side of a pair is its own Either, so a practitioner can succeed while its organization
 * fails.
 */
interface EgaGetPractitionersWithOrganizationsUseCase {
    /**
     * Use case to get a list of [Practitioner] with [Organization]
     * @return list of pairs of [EgaError] or [Practitioner] and [EgaError] or [Organization]
     */
    fun execute(): Single<List<Pair<Either<EgaError, Practitioner>, Either<EgaError, Organization>?>>>
}
