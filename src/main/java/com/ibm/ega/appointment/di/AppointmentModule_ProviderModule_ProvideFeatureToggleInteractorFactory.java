/*
 * Creates an EgaFeatureToggleInteractor by passing a CommunicationProvider to
 * provideFeatureToggleInteractor on AppointmentModule.ProviderModule. The get() method sends the
 * stored communication provider through provideInstance, where it is resolved, and then to the
 * proxy method. The proxy method calls the module and checks the result for null.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideFeatureToggleInteractorFactory
    implements Factory<EgaFeatureToggleInteractor> {
  private final AppointmentModule.ProviderModule module;

  /**
   * This provider supplies the CommunicationProvider that the module builds the interactor from.
   * It is resolved again on every get().
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public AppointmentModule_ProviderModule_ProvideFeatureToggleInteractorFactory(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    return provideInstance(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor provideInstance(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // The CommunicationProvider is fetched before the module method is invoked, so an exception
    // raised while building it prevents the interactor from being created.
    return proxyProvideFeatureToggleInteractor(module, communicationProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideFeatureToggleInteractorFactory create(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new AppointmentModule_ProviderModule_ProvideFeatureToggleInteractorFactory(
        module, communicationProvider);
  }

  /**
   * This static entry point takes a CommunicationProvider that is already resolved, and it
   * null-checks the module's result just as get() does.
   */
  public static EgaFeatureToggleInteractor proxyProvideFeatureToggleInteractor(
      AppointmentModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null interactor from the module fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideFeatureToggleInteractor(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
