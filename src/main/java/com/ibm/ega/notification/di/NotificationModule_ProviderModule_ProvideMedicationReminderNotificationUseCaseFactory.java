/*
 * Supplies an EgaMedicationReminderNotificationUseCase by calling
 * provideMedicationReminderNotificationUseCase on a NotificationModule.ProviderModule with a
 * MedicationProvider and an EgaNotificationService. The instance method get hands its stored
 * module and providers to the static provideInstance. provideInstance resolves both providers and
 * passes the results to the static proxy method, which makes the module call and rejects a null
 * result. This factory keeps no instance of its own, so each get call resolves both dependencies
 * again and asks the module for a fresh result.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.notification.EgaNotificationService;
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideMedicationReminderNotificationUseCaseFactory implements Factory<EgaMedicationReminderNotificationUseCase> {
  /**
   * Module whose provide method builds the use case. The constructor stores it unchecked, so a
   * null module only fails when get reaches the proxy call.
   */
  private final NotificationModule.ProviderModule module;

  private final Provider<MedicationProvider> medicationProvider;

  private final Provider<EgaNotificationService> notificationServiceProvider;

  public NotificationModule_ProviderModule_ProvideMedicationReminderNotificationUseCaseFactory(
      NotificationModule.ProviderModule module, Provider<MedicationProvider> medicationProvider,
      Provider<EgaNotificationService> notificationServiceProvider) {
    this.module = module;
    this.medicationProvider = medicationProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public EgaMedicationReminderNotificationUseCase get() {
    return provideInstance(module, medicationProvider, notificationServiceProvider);
  }

  public static EgaMedicationReminderNotificationUseCase provideInstance(
      NotificationModule.ProviderModule module, Provider<MedicationProvider> medicationProvider,
      Provider<EgaNotificationService> notificationServiceProvider) {
    // Java evaluates arguments left to right, so the medication provider is resolved before the
    // notification service; if the first get throws, the second is never requested.
    return proxyProvideMedicationReminderNotificationUseCase(module, medicationProvider.get(), notificationServiceProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideMedicationReminderNotificationUseCaseFactory create(
      NotificationModule.ProviderModule module, Provider<MedicationProvider> medicationProvider,
      Provider<EgaNotificationService> notificationServiceProvider) {
    return new NotificationModule_ProviderModule_ProvideMedicationReminderNotificationUseCaseFactory(module, medicationProvider, notificationServiceProvider);
  }

  public static EgaMedicationReminderNotificationUseCase proxyProvideMedicationReminderNotificationUseCase(
      NotificationModule.ProviderModule instance, MedicationProvider medicationProvider,
      EgaNotificationService notificationService) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideMedicationReminderNotificationUseCase(medicationProvider, notificationService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
