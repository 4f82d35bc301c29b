/*
 * Reads a practitioner's organization id from its extensions and, through the organization
 * interactor, copies the organization's name and address onto the practitioner.
 * setOrganisationInfoToPractitioner asserts the id is non-null, so isOrganizationIdSet should be
 * checked first.
 */
package com.ibm.health.ega.ui.practitioner.utils

import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import io.reactivex.Single

class OrganizationInfoProvider(
    private val organizationInteractor: EgaOrganizationInteractor
) {

    fun getOrganizationIdOfPractitioner(practitioner: Practitioner): String? {
        // Takes the first extension with the organization URL and keeps the text after the last
        // slash of its reference, so "Organization/42" gives "42". The result is null when there
        // is no such extension or reference.
        return practitioner.extension
            .firstOrNull { it.url == Extension.Urls.PRACTITIONER_ORGANIZATION.value }
            ?.valueReference?.reference?.substringAfterLast("/")
    }

    fun isOrganizationIdSet(practitioner: Practitioner): Boolean {
        return getOrganizationIdOfPractitioner(practitioner) != null
    }

    fun setOrganisationInfoToPractitioner(practitioner: Practitioner): Single<Practitioner> {
        // A null id throws here, before any request is made. Any error in the lookup returns the
        // practitioner unchanged.
        return organizationInteractor.get(getOrganizationIdOfPractitioner(practitioner)!!)
            .map { orga ->
                practitioner.copy(
                    name = HumanName(text = orga.name ?: ""),
                    address = orga.address
                )
            }
            .toSingle()
            .onErrorReturn { practitioner }
    }
}
