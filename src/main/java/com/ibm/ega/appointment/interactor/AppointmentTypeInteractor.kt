package com.ibm.ega.appointment.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeRepository
import com.ibm.ega.appointment.models.item.AppointmentType
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/** Interactor for [AppointmentType]. */
@Singleton
class AppointmentTypeInteractor @Inject constructor(private val repository: AppointmentTypeRepository) :
    Listable<AppointmentType, EgaError>, Exportable<EgaError, AppointmentType> {

    /**
     * @return A [Single] that emits a list of [AppointmentType].
     */
    override fun export(): Single<List<Either<EgaError, AppointmentType>>> = repository.list()

    /**
     * @return A [Single] that emits a list of [AppointmentType].
     */
    override fun list() = repository.list()

    /**
     * @return A [Maybe] that emits a list of [AppointmentType] from the local cache, if one is available.
     */
    override fun listCacheOnly() = repository.listCacheOnly()

    /**
     * @return A [Single] that tries to refresh the list of [AppointmentType] and emits a list of [AppointmentType].
     */
    override fun refresh() = repository.refresh()
}
