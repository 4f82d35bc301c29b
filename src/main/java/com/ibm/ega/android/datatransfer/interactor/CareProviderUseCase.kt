/*
 * Exposes care provider operations to callers by forwarding each call unchanged to the singleton
 * CareProviderRepository. Its results and errors are exactly those of the repository, and it also
 * serves as the Exportable for this data.
 */
package com.ibm.ega.android.datatransfer.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.CareProviderResponse

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CareProviderUseCase @Inject constructor(private val repository: CareProviderRepository) :
    EgaCareProviderUseCase, Exportable<EgaError, Any> {
    override fun listCareProvider(): Single<Either<EgaError, List<CareProvider>>> {
        return repository.listCareProvider()
    }

    override fun getCareProvider(providerId: String): Maybe<CareProvider> {
        return repository.getCareProvider(providerId)
    }

    /**
     * The outer Either covers the request as a whole, and the inner list holds one Either per
     * response, so individual responses can fail while the call itself succeeds.
     */
    override fun post(
        careProvider: CareProvider,
        insuranceNumber: String
    ): Single<Either<EgaError, List<Either<EgaError, CareProviderResponse>>>> {
        return repository.postCareProvider(careProvider, insuranceNumber)
    }

    override fun export(): Single<List<Either<EgaError, Any>>> {
        return repository.export()
    }
}
