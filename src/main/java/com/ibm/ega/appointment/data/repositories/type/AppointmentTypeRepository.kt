/*
 * Singleton, injectable repository whose Listable operations are all forwarded to a
 * ListableDelegate built from the String-keyed AppointmentType cache and the network source, with
 * no logic of its own.
 */
package com.ibm.ega.appointment.data.repositories.type

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.appointment.models.item.AppointmentType

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppointmentTypeRepository @Inject constructor(
        cache: Cache<in String, AppointmentType>,
        network: AppointmentTypeNetworkDataSource
) : Listable<AppointmentType, EgaError> by ListableDelegate(cache, network)
