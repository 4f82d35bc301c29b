/*
 * Exposes consent operations per consent type on top of the network data source and hands export
 * and listing straight to it. Granting differs by type: care provider consent is always posted.
 * Every other type is posted only after a status read shows it as revoked.
 */
package com.ibm.ega.android.communication.data.repositories.consent

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConsentRepository @Inject constructor(
    private val network: ConsentNetworkDataSource
) : Exportable<EgaError, Any> {

    fun getConsent(consentType: ConsentType): Single<ConsentStatus> = network.get(consentType)

    fun grantConsent(consentText: String?, consentType: ConsentType): Completable =
        when (consentType) {
            ConsentType.CARE_PROVIDER -> network.post(consentText, consentType)
            else -> checkAndGrantConsent(consentText, consentType)
        }

    private fun checkAndGrantConsent(
        consentText: String?,
        consentType: ConsentType
    ): Completable {
        return getConsent(consentType)
            .filter { it == ConsentStatus.REVOKED }
            .flatMapCompletable { network.post(consentText, consentType) }
    }

    fun revokeConsent(consentType: ConsentType): Completable = network.delete(consentType)

    fun list(): Single<List<Consent>> = network.list()

    override fun export(): Single<List<Either<EgaError, Any>>> =
        network.export()
}
