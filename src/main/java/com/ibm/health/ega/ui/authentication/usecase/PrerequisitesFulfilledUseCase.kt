/*
 * Tracks, for the local user taken from the OAuth client config, whether prerequisites are
 * fulfilled, keeping a list of per-user entries in a MasterStore entity store. Reading loads or
 * initializes the stored list and looks for the entry whose stored user string maps back to the
 * current local user. Writing marks that entry fulfilled or appends a new fulfilled entry, then
 * saves the list through the store's update.
 */
package com.ibm.health.ega.ui.authentication.usecase

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig
import io.reactivex.Completable
import io.reactivex.Single

class PrerequisitesFulfilledUseCase(private val sharedPrefs: MasterStore,
                                    private val egaOAuthClientConfig: EgaOAuthClientConfig,
                                    private val userMapper: LocalUserMapper,
                                    private val scheduler: SchedulerProvider) {

    fun hasPrerequisitesFulfilled(): Single<Boolean> {
        val entityStore = sharedPrefs.getEntityStore(Prerequisites::class.java, scheduler)
        return entityStore.loadOrInitialize(Single.just(Prerequisites()))
                .map { prerequisites ->
                    prerequisites.prerequisitesList.firstOrNull {
                        // Stored strings are mapped back to local users for matching; no matching
                        // entry yields false.
                        userMapper.toLocalUser(it.localUser) == localUser()
                    }?.fulfilled ?: false
                }
    }

    fun setPrerequisitesFulfilled(): Completable {
        val store = sharedPrefs.getEntityStore(Prerequisites::class.java, scheduler)
        return Completable.fromSingle(
                store.loadOrInitialize(Single.just(Prerequisites()))
                        .flatMap { prerequisites ->
                            val updatedPrerequisite = findAndUpdatePrerequisite(prerequisites)
                            // An existing entry for the user is replaced in place, otherwise one
                            // is appended, so repeated calls add no duplicates.
                            val updatedPrerequisitesList = if (updatedPrerequisite != null) {
                                updateExistingPrerequisite(prerequisites, updatedPrerequisite)
                            } else {
                                addNewPrerequisite(prerequisites)
                            }

                            // The list was computed from the earlier load and replaces whatever
                            // list the update receives.
                            store.update { prerequisitesToUpdate ->
                                prerequisitesToUpdate.copy(prerequisitesList = updatedPrerequisitesList)
                            }
                        }
        )
    }

    private fun addNewPrerequisite(prerequisites: Prerequisites) =
            prerequisites.prerequisitesList + Prerequisite(userMapper.toString(localUser()), true)

    private fun updateExistingPrerequisite(prerequisites: Prerequisites, updatedPrerequisite: Prerequisite) =
            prerequisites.prerequisitesList.map {
                // Every entry matching the current user is replaced, though only the first was
                // looked up.
                if (userMapper.toLocalUser(it.localUser) == localUser()) updatedPrerequisite else it
            }

    private fun findAndUpdatePrerequisite(prerequisites: Prerequisites) =
            prerequisites.prerequisitesList.firstOrNull {
                userMapper.toLocalUser(it.localUser) == localUser()
            }?.copy(fulfilled = true)

    private fun localUser() = egaOAuthClientConfig.localUser

    /**
     * The empty default list is what a first load seeds the store with.
     */
    data class Prerequisites(val prerequisitesList: List<Prerequisite> = emptyList()) : StoreEntity

    data class Prerequisite(val localUser: String?, val fulfilled: Boolean) : StoreEntity
}
