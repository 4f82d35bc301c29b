package com.ibm.ega.android.communication.interactor.consent

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.data.repositories.consent.ConsentRepository
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * An [EgaConsentInteractor] consumes the data layer and offers a consent interface.
 *
 * @param consentRepository Is a consumer of the data layer and responsible for accessing the consent objects.
 *
 */
class ConsentInteractor(
    private val consentRepository: ConsentRepository
): EgaConsentInteractor, Exportable<EgaError, Any> {

    /**
     * See interface
     */
    override fun getConsent(consentType: ConsentType): Single<ConsentStatus> =
        consentRepository.getConsent(consentType)

    /**
     * See interface
     */
    override fun grantConsent(
        consentText: String?,
        consentType: ConsentType
    ): Completable = consentRepository.grantConsent(consentText, consentType)

    /**
     * See interface
     */
    override fun revokeConsent(consentType: ConsentType): Completable =
        consentRepository.revokeConsent(consentType)

    /**
     * See interface
     */
    override fun list(): Single<List<Consent>> = consentRepository.list()

    /**
     * See interface
     */
    override fun export(): Single<List<Either<EgaError, Any>>> = consentRepository.export()

}
