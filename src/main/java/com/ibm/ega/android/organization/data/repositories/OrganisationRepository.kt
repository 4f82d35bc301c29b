/*
 * Stores organizations through StandardRepository, using a string-keyed cache, a network source
 * and a model transformer, and creates new local organizations.
 */
package com.ibm.ega.android.organization.data.repositories

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.models.items.Organization
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrganisationRepository @Inject constructor(
    network: OrganizationNetworkDataSource,
    cache: Cache<String, Organization>,
    organizationModelTransformer: OrganizationModelTransformer
) : StandardRepository<String, Organization, EgaError>(
    cache, network, organizationModelTransformer
) {
    private var identifierCount = 0

    override fun create(): Single<Organization> {
        // The counter is post-incremented when create() is called, not on subscription. So the
        // first call yields "local-0" and the second "local-1", and a new repository instance
        // starts again at zero.
        return Single.just(identifierCount++).map {
            Organization.create("local-$it")
        }
    }
}
