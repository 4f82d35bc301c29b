/*
 * Registers Koin factory bindings that wire notification objects together: local notification
 * actions built from preferences, the platform notification manager and use cases taken from
 * NotificationProvider, plus the notification center's mappers and use cases. Every definition
 * here is a factory, so each lookup builds a new instance and resolves its dependencies again at
 * that moment.
 */
package com.ibm.health.ega.ui.di.modules

import androidx.core.app.NotificationManagerCompat

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.notification.NotificationProvider
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.health.ega.ui.common.util.ResourceRepository
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.notification.NotificationActions
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationEntryMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationCheckupMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationDataExchangeMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationUnknownMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationVaccinationMapper
import com.ibm.health.ega.ui.notification.notificationcenter.usecase.EgaNotificationListEntriesUseCase
import com.ibm.health.ega.ui.notification.notificationcenter.usecase.EgaNotificationMarkAsReadUseCase
import com.ibm.health.ega.ui.notification.notificationcenter.usecase.EgaNotificationUnreadCountUseCase
import com.ibm.health.ega.ui.notification.usecase.RefreshLocalNotificationUseCase

import org.koin.dsl.module.module

val notificationsModule = module {
    factory { NotificationPreferences(get()) }

    // Here get() resolves an Android Context, because NotificationManagerCompat.from takes one, so
    // some loaded module must bind a Context.
    factory { NotificationManagerCompat.from(get()) }

    factory {
        // Each get<NotificationProvider>() call is a separate lookup. DelegateRegistry is passed
        // as it stands rather than resolved through Koin.
        NotificationActions(
            get<RefreshLocalNotificationUseCase>(),
            get<NotificationProvider>().provideImmunizationNotificationUseCase(),
            get<NotificationProvider>().provideCheckupNotificationUseCase(),
            get<NotificationPreferences>(),
            DelegateRegistry,
            get<NotificationManagerCompat>(),
            get<SchedulerProvider>()
        )
    }

    // notification center
    factory { EgaNotificationCheckupMapper(get<ResourceRepository>()) }
    factory { EgaNotificationVaccinationMapper(get<ResourceRepository>()) }
    factory { EgaNotificationDataExchangeMapper(get<ResourceRepository>()) }
    factory { EgaNotificationUnknownMapper() }
    // Untyped get() calls take their types from the constructor parameters. Each needed type must
    // be bound in a loaded module, or resolution fails when this factory runs.
    factory { EgaNotificationEntryMapper(get(), get(), get(), get()) }

    factory { EgaNotificationListEntriesUseCase(get(), get()) }
    factory { EgaNotificationMarkAsReadUseCase(get()) }
    factory { EgaNotificationUnreadCountUseCase(get()) }
}
