/*
 * Pairs every practitioner with the organization it references, using freshly refreshed
 * practitioner and organization lists. execute refreshes practitioners first, then organizations,
 * and sequences the organization results. It then maps over the practitioner results in their
 * original order. Each practitioner's organization ID is read with the injected URI reference
 * prefix and matched against the organization identifiers.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import io.reactivex.Single

class GetPractitionersWithOrganizationsUseCase(private val practitionerInteractor: EgaPractitionerInteractor,
                                               private val organizationInteractor: EgaOrganizationInteractor,
                                               private val uriReferencePrefix: String) :
    EgaGetPractitionersWithOrganizationsUseCase {

    override fun execute(): Single<List<Pair<Either<EgaError, Practitioner>, Either<EgaError, Organization>?>>> {
        // Organizations are refreshed only after the practitioner refresh emits, and an error in
        // either refresh fails the whole Single rather than a single entry.
        return practitionerInteractor.refresh().flatMap { practitionerList ->
            organizationInteractor.refresh().map { organizationList -> Pair(practitionerList, organizationList.sequence()) }
        }.map({ (practitionerList, organizationList) ->
            practitionerList.map { practitionerItem: Either<EgaError, Practitioner> ->
                val practitionerValue = practitionerItem.getOrNull()
                if (practitionerValue != null) {
                    val organizationId = practitionerValue.getOrganizationId(uriReferencePrefix)
                    if (organizationId != null) {
                        // With organization IDs o1 (known) and o2 (unknown), this gives
                        // Right(organization) and Left(Failure "Linked object not found"); failed
                        // practitioner results and practitioners without an organization ID are
                        // paired with null instead.
                        practitionerItem to (organizationList.firstOrNull { it.identifier == organizationId }?.let { organization ->
                            organization.right()
                        } ?: ErrorType.Failure("Linked object not found").left())
                    } else {
                        practitionerItem to null
                    }
                } else {
                    practitionerItem to null
                }
            }
        })
    }
}
