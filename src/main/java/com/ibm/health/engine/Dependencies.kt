/*
 * Hands out presenters wired with their use cases and the default scheduler provider. Every
 * property has a custom getter, so each read builds a fresh object graph and nothing is cached or
 * shared between callers. Use cases that take the engine call IBMHealthEngine.getInstance() at
 * that moment. Reading mainTabPresenter, serviceEntriesPresenter or notificationCenterPresenter
 * therefore fails with IllegalStateException unless an IBMHealthEngine is the registered
 * HealthEngine.
 */
package com.ibm.health.engine

import com.ibm.health.engine.notificationcenter.NotificationCenterGetEntriesUseCase
import com.ibm.health.engine.notificationcenter.NotificationCenterHasUnreadEntriesUseCase
import com.ibm.health.engine.notificationcenter.NotificationCenterMarkAsReadUseCase
import com.ibm.health.engine.notificationcenter.NotificationCenterPresenter
import com.ibm.health.engine.serviceentry.ServiceEntriesPresenter
import com.ibm.health.engine.serviceentry.ServiceEntriesUseCase
import com.ibm.health.engine.settings.MainSettingsPresenter
import com.ibm.health.engine.settings.repository.SettingsEntryRepository
import com.ibm.health.engine.util.SchedulerProvider

object Dependencies {

    /**
     * The private use case getters only feed the presenter getters below, and each read creates a
     * new use case instance.
     */
    private val notificationCenterGetEntriesUseCase: NotificationCenterGetEntriesUseCase
        get() = NotificationCenterGetEntriesUseCase(IBMHealthEngine.getInstance())

    private val notificationCenterMarkAsReadUseCase: NotificationCenterMarkAsReadUseCase
        get() = NotificationCenterMarkAsReadUseCase()

    private val notificationCenterHasUnreadEntriesUseCase: NotificationCenterHasUnreadEntriesUseCase
        get() = NotificationCenterHasUnreadEntriesUseCase(IBMHealthEngine.getInstance())

    private val serviceEntriesUseCase: ServiceEntriesUseCase
        get() = ServiceEntriesUseCase(IBMHealthEngine.getInstance())

    // Presenter

    val mainTabPresenter: MainTabPresenter
        get() = MainTabPresenter(notificationCenterHasUnreadEntriesUseCase, SchedulerProvider.default)

    /**
     * Internal, so it can be obtained only from inside this module.
     */
    internal val serviceEntriesPresenter: ServiceEntriesPresenter
        get() = ServiceEntriesPresenter(SchedulerProvider.default, serviceEntriesUseCase)

    val notificationCenterPresenter: NotificationCenterPresenter
        get() = NotificationCenterPresenter(
                notificationCenterGetEntriesUseCase,
                notificationCenterMarkAsReadUseCase,
                SchedulerProvider.default)

    /**
     * Needs no engine lookup, so it can be read before an IBMHealthEngine is registered.
     */
    val mainSettingsPresenter: MainSettingsPresenter
        get() = MainSettingsPresenter(SettingsEntryRepository())

}
