/*
 * Exposes the GDT consent operations through EgaGDTConsentInteractor by passing each call straight
 * to the injected GdtRepository and returning its Rx stream unchanged; @Singleton asks the
 * injector for one shared instance.
 */
package com.ibm.ega.android.gdt.interactor

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.gdt.EgaGDTConsentInteractor
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Interactor providing EgaGDTConsentInteractor access to the functionality provided by the GDT module.
 */
@Singleton
class GdtConsentInteractor @Inject constructor(
    private val repository: GdtRepository
) : EgaGDTConsentInteractor {
    /**
     * Revoke and grant only signal completion or error, so reading the new state takes a separate
     * getConsent call.
     */
    override fun revokeConsent(): Completable = repository.revokeConsent()
    override fun grantConsent(): Completable = repository.grantConsent()
    override fun getConsent(): Single<ConsentStatus> = repository.getConsent()
}
