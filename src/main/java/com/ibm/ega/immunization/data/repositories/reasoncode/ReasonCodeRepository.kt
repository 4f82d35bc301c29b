/*
 * Serves reason codes through Listable by forwarding every method to a ListableDelegate over the
 * injected cache and network source. Because the class is a singleton, all injection sites share
 * one delegate and cache.
 */
package com.ibm.ega.immunization.data.repositories.reasoncode

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReasonCodeRepository @Inject constructor(cache: Cache<String, ReasonCodePlain>, network: ReasonCodeNetworkDataSource) :
    Listable<ReasonCodePlain, EgaError> by ListableDelegate(cache, network)
