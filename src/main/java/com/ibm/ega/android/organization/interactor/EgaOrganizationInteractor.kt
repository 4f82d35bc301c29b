package com.ibm.ega.android.organization.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.Organization

/**
 * Organization interactor which contains a set of actions to manage organizations.
 */
interface EgaOrganizationInteractor : Interactor<String, Organization, EgaError>
