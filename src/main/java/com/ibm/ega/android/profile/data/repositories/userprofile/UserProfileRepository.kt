/*
 * Exposes user profile operations by combining delegated listing, cache clearing and export with
 * direct calls to the network data source. Listing goes through a ListableDelegate built over the
 * injected cache and the network source. Cache clearing goes through a CacheClearableDelegate over
 * that same cache, and export through an ExportableDelegate over the network source. The recovery
 * key, extended core data update and delete, and consent history calls skip the delegates and go
 * straight to the network source.
 */
package com.ibm.ega.android.profile.data.repositories.userprofile

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.CacheClearableDelegate
import com.ibm.ega.android.common.delegates.ExportableDelegate
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Api for user profile management
 *
 * backed by listable
 */
@Singleton
class UserProfileRepository private constructor(
    private val network: UserProfileNetworkDataSource,
    listableDelegate: Listable<UserProfile, EgaError>,
    cacheClearableDelegate: CacheClearableDelegate,
    exportableDelegate: Exportable<EgaError, Any>
) : Listable<UserProfile, EgaError> by listableDelegate, CacheClearable by cacheClearableDelegate,
    Exportable<EgaError, Any> by exportableDelegate {

    /**
     * Dagger uses this constructor; it builds the delegates so that listing and cache clearing
     * work on one shared cache instance, while the private primary constructor only accepts
     * ready-made delegates.
     */
    @Inject
    constructor(
        network: UserProfileNetworkDataSource,
        cache: Cache<String, UserProfile>
    ) : this(network, ListableDelegate(cache, network), CacheClearableDelegate(cache), ExportableDelegate(network))

    /**
     * Return recovery key information as KeyItemPair
     */
    fun getRecoveryProfile(): Single<Either<EgaError, KeyItemPair>> = network.getRecoveryKey()

    /**
     * Update userProfile
     */
    fun updateExtendedCoreData(userProfile: UserProfile) = network.updateExtendedCoreData(userProfile)

    /**
     * Delete userProfile
     */
    fun deleteExtendedCoreData() = network.deleteExtendedCoreData()

    /**
     * Returns consent history for user
     */
    fun getConsentHistory() = network.getConsentHistory()
}
