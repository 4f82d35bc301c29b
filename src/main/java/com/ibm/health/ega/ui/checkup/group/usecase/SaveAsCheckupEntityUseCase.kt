/*
 * Stores a checkup group's definition in the persisted checkup entity, first loading it or seeding
 * the store with a default CheckupEntity.
 */
package com.ibm.health.ega.ui.checkup.group.usecase

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import io.reactivex.Single

class SaveAsCheckupEntityUseCase(val store: EntityStore<CheckupEntity>) {

    /**
     * The update lambda works on the store's current entity. A null definition leaves it
     * unchanged, and a null title is stored as an empty string.
     */
    fun execute(groupDefinition: ActivityDefinition?): Single<CheckupEntity> =
        store.loadOrInitializeDefault(CheckupEntity())
            .flatMap { entity ->
                store.update { tempEntity ->
                    groupDefinition?.let { newGroupDefinition ->
                        tempEntity.copy(
                            title = newGroupDefinition.title ?: "",
                            activityDefinition = newGroupDefinition
                        )
                    } ?: tempEntity
                }
            }
}
