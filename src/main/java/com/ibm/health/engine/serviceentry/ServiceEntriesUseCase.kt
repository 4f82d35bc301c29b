/*
 * Combines whether data import is allowed with the service entries of every embedded module into
 * one ServiceEntriesPresentation, emitted as a single RxJava result.
 */
package com.ibm.health.engine.serviceentry

import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.engine.IBMHealthEngine
import io.reactivex.Single
import io.reactivex.functions.BiFunction

internal class ServiceEntriesUseCase(private val ibmHealthEngine: IBMHealthEngine) {

    fun execute(): Single<ServiceEntriesPresentation> {
        // zip emits only after both sources succeed, and an error from either source fails the
        // whole result.
        return Single.zip(
            getAllowDataRequest(),
            getServiceEntries(),
            BiFunction<Boolean, List<EmbeddedServiceEntry>, ServiceEntriesPresentation> { isAllow, entries ->
                ServiceEntriesPresentation(
                    isAllow,
                    entries
                )
            }
        )
    }

    private fun getAllowDataRequest(): Single<Boolean> {
        return ibmHealthEngine.isDataImportAllowed()
    }

    private fun getServiceEntries(): Single<List<EmbeddedServiceEntry>> {
        // fromCallable waits until subscription to read embeddedModules; map then flatten joins
        // each module's entries in module order, and no modules gives an empty list.
        return Single.fromCallable {
            return@fromCallable ibmHealthEngine.embeddedModules.map {
                it.getServiceEntries()
            }.flatten()
        }
    }

}
