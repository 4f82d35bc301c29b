/*
 * Singleton, injectable repository that forwards every Listable operation to a ListableDelegate
 * built from the String-keyed Specialty cache and the network source, with no logic of its own.
 */
package com.ibm.ega.appointment.data.repositories.specialty

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.appointment.models.item.Specialty

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SpecialtyRepository @Inject constructor(
        cache: Cache<in String, Specialty>,
        network: SpecialtyNetworkDataSource
): Listable<Specialty, EgaError> by ListableDelegate(cache, network)
