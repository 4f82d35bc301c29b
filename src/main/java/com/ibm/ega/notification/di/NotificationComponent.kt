/*
 * Dagger component that provides the notification use cases and interactors. It is
 * singleton-scoped, wired by NotificationModule and given a configuration instance at build time.
 * Each accessor returns a dagger.Lazy, so the object is only created when get() is first called.
 */
package com.ibm.ega.notification.di

import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.EgaNotificationInteractor
import com.ibm.ega.notification.NotificationProvider
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.ega.notification.usecase.EgaRescheduleNotificationUseCase
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(modules = [NotificationModule::class])
interface NotificationComponent {

    /**
     * The configuration has to be bound through this builder before build(), because the module's
     * bindings can draw on it.
     */
    @Component.Builder
    interface NotificationComponentBuilder {
        @BindsInstance
        fun configuration(configuration: NotificationProvider.Configuration) : NotificationComponentBuilder
        fun build() : NotificationComponent
    }

    /**
     * Resolving this Lazy defers building the use case and its dependencies until get().
     */
    fun getCheckupNotificationUseCase(): Lazy<EgaCheckupNotificationUseCase>

    fun getImmunizationNotificationUseCase(): Lazy<EgaImmunizationNotificationUseCase>

    fun getMedicationReminderNotificationUseCase(): Lazy<EgaMedicationReminderNotificationUseCase>

    fun getNotificationCenterInteractor(): Lazy<EgaNotificationCenterInteractor>

    fun getNotificationInteractor(): Lazy<EgaNotificationInteractor>

    fun getRescheduleNotificationUseCase(): Lazy<EgaRescheduleNotificationUseCase>

    companion object {

        // Every call builds a new component, so singleton-scoped objects are shared only within
        // that one component instance.
        fun create(configuration: NotificationProvider.Configuration): NotificationComponent = DaggerNotificationComponent.builder()
            .configuration(configuration)
            .build()
    }

}
