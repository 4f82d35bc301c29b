/*
 * Gives callers a listable view of immunization groups by delegating every Listable member to a
 * ListableDelegate over the String-keyed cache and the group network source.
 */
package com.ibm.ega.immunization.data.repositories.groupcode

import arrow.core.Either

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The cast widens the network source to the DataSource shape the delegate expects.
 */
@Singleton
class ImmunizationGroupRepository @Inject constructor(
        cache: Cache<in String, ImmunizationGroup>,
        network: ImmunizationGroupNetworkDataSource
) : Listable<ImmunizationGroup, EgaError> by ListableDelegate(cache = cache, network = network as DataSource<*, ImmunizationGroup, EgaError>)
