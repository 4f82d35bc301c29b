/*
 * Gives read access to medication forms by passing each call to MedicationFormRepository. Each
 * list entry is an Either, so every form or its own EgaError arrives separately. export() returns
 * the same repository.list() result as list().
 */
package com.ibm.ega.android.medication.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormRepository
import com.ibm.ega.android.medication.models.form.MedicationForm
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * @hide
 */
@Singleton
class MedicationFormInteractor @Inject constructor(private val repository: MedicationFormRepository) :
    Listable<MedicationForm, EgaError>,
    Exportable<EgaError, MedicationForm> {

    override fun export(): Single<List<Either<EgaError, MedicationForm>>> =
        repository.list()

    override fun list(): Single<List<Either<EgaError, MedicationForm>>> =
        repository.list()

    /**
     * The only call that returns a Maybe; the repository decides what an empty cache yields.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, MedicationForm>>> =
        repository.listCacheOnly()

    override fun refresh(): Single<List<Either<EgaError, MedicationForm>>> =
        repository.refresh()
}
