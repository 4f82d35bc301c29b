/*
 * Removes one user's entries from the stored registration states and prerequisites. An entry
 * matches when its user field equals the string userMapper makes from the LocalUser. execute
 * rewrites the registration store first and the prerequisites store second, and its Completable
 * completes after both updates.
 */
package com.ibm.health.ega.ui.authentication.usecase

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.communication.LocalUser
import com.ibm.health.ega.ui.authentication.ui.RegistrationStates
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase.Prerequisites
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import com.ibm.health.ega.ui.common.persistence.EntityStore
import io.reactivex.Completable

class WipePersistentStoresForUserUseCase(
    private val localUser: LocalUser,
    private val registrationStore: EntityStore<RegistrationStates>,
    private val prerequisitesStore: EntityStore<Prerequisites>,
    private val userMapper: LocalUserMapper
) {
    /**
     * Keeps only entries whose user string differs from the mapped user, so all duplicates go, and
     * the list is unchanged when none match.
     */
    @VisibleForTesting
    fun removeUserStates(states: RegistrationStates, user: LocalUser): RegistrationStates =
        states.copy(statesList = states.statesList.filterNot { it.user == userMapper.toString(user) })

    @VisibleForTesting
    fun removeUserPrerequisites(prerequisites: Prerequisites, user: LocalUser): Prerequisites = prerequisites.copy(
        prerequisitesList = prerequisites.prerequisitesList
            .filterNot { it.localUser == userMapper.toString(user) })

    /**
     * With no argument, the user given to the constructor is the one removed.
     */
    fun execute(user: LocalUser = localUser): Completable {
        // Loading with an empty default gives update a value to work on.
        return registrationStore
            .loadOrInitializeDefault(RegistrationStates(emptyList()))
            .flatMap {
                registrationStore.update {
                    removeUserStates(
                        it,
                        user
                    )
                }
            }
            .ignoreElement()
            .andThen(prerequisitesStore.loadOrInitializeDefault(Prerequisites(emptyList())).flatMap {
                prerequisitesStore.update {
                    removeUserPrerequisites(
                        it,
                        user
                    )
                }
            }.ignoreElement())

    }
}
