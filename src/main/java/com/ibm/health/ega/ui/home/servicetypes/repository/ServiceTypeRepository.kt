/*
 * Declares the contract for asynchronously listing embedded service entries.
 */
package com.ibm.health.ega.ui.home.servicetypes.repository

import com.ibm.health.contract.EmbeddedServiceEntry

import io.reactivex.Single

interface ServiceTypeRepository {
  fun list(): Single<List<EmbeddedServiceEntry>>
}
