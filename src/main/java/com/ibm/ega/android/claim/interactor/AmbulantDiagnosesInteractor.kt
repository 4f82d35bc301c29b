/*
 * Exposes ambulant diagnoses per quarter as a listable and exportable source by forwarding each
 * call to the repository. Nothing is transformed, filtered or cached in this class.
 */
package com.ibm.ega.android.claim.interactor

import arrow.core.Either
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesRepository
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

class AmbulantDiagnosesInteractor @Inject constructor(private val repository: AmbulantDiagnosesRepository) :
    Listable<AmbulantDiagnosesPerQuarter, EgaError>,
    Exportable<EgaError, AmbulantDiagnosesPerQuarter> {

    /**
     * Export returns exactly what list() returns, so exporting follows whatever cache or network
     * path the repository's list takes.
     */
    override fun export(): Single<List<Either<EgaError, AmbulantDiagnosesPerQuarter>>> =
        repository.list()

    override fun list(): Single<List<Either<EgaError, AmbulantDiagnosesPerQuarter>>> =
        repository.list()

    /**
     * Cache-only reads are a Maybe, so this call can end empty, while list() always yields a
     * Single.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, AmbulantDiagnosesPerQuarter>>> =
        repository.listCacheOnly()

    override fun refresh(): Single<List<Either<EgaError, AmbulantDiagnosesPerQuarter>>> =
        repository.refresh()
}
