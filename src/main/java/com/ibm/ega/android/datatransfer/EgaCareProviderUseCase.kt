/*
 * Declares reactive care-provider access: a lookup by id that may complete empty, a list wrapped
 * in Either, and a post for an insurance number that returns an Either per response inside an
 * outer Either.
 */
package com.ibm.ega.android.datatransfer

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import io.reactivex.Maybe
import io.reactivex.Single

interface EgaCareProviderUseCase : Exportable<EgaError, Any> {
    fun getCareProvider(providerId: String): Maybe<CareProvider>
    fun listCareProvider(): Single<Either<EgaError, List<CareProvider>>>
    fun post(careProvider: CareProvider, insuranceNumber: String): Single<Either<EgaError, List<Either<EgaError, CareProviderResponse>>>>
}
