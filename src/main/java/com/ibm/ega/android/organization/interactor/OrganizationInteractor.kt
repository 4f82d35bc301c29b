package com.ibm.ega.android.organization.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.organization.data.repositories.OrganisationRepository

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Organization interactor which contains a set of actions to manage organizations.
 */
@Singleton
class OrganizationInteractor @Inject constructor(
     repository: OrganisationRepository
) : StandardInteractor<String, Organization, EgaError>(
    repository,
    Organization::localIdentifier
), EgaOrganizationInteractor
