/*
 * Joins UserProfile listing with EgaError failures, Consent export and cache clearing, all
 * inherited from shared interfaces. It adds only updating the extended core data from a given
 * UserProfile and deleting that data.
 */
package com.ibm.ega.android.profile

import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile

import io.reactivex.Completable
import io.reactivex.Single

interface EgaUserProfileInteractor : Listable<UserProfile, EgaError>, Exportable<EgaError, Consent>,
    CacheClearable {

    fun updateExtendedCoreData(userProfile: UserProfile): Single<UserProfile>

    fun deleteExtendedCoreData(): Completable

}
