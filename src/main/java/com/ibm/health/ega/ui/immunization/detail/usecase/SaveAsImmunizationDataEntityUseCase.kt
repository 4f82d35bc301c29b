/*
 * Converts an immunization into an ImmunizationDataEntity with the mapper and saves it in the
 * entity store. It returns the Single that the store's save yields.
 */
package com.ibm.health.ega.ui.immunization.detail.usecase

import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntityMapper

import io.reactivex.Single

class SaveAsImmunizationDataEntityUseCase(
    private val store: EntityStore<ImmunizationDataEntity>,
    private val mapper: ImmunizationDataEntityMapper) {

    fun execute(immunization: Immunization) : Single<ImmunizationDataEntity> {
        // The mapping runs as soon as execute is called, before anything subscribes to the save.
        return store.save(mapper.immunizationToEntity(immunization))
    }
}
