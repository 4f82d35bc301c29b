/*
 * Supplies a RemoteLogger to a Dagger graph by asking a LoggingModule.ProviderModule to build one
 * from a LoggingProvider.Configuration and a CommunicationProvider. get() goes through
 * provideInstance, which resolves both providers and passes the values to
 * proxyProvideRemoteLogger. That method calls the module and turns a null result into an
 * exception. The constructor and create() just store the module and the two providers for later
 * calls.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.logging.LoggingProvider;
import com.ibm.ega.logging.RemoteLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProviderModule_ProvideRemoteLoggerFactory implements Factory<RemoteLogger> {
  private final LoggingModule.ProviderModule module;

  private final Provider<LoggingProvider.Configuration> configurationProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  public LoggingModule_ProviderModule_ProvideRemoteLoggerFactory(LoggingModule.ProviderModule module,
      Provider<LoggingProvider.Configuration> configurationProvider,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public RemoteLogger get() {
    return provideInstance(module, configurationProvider, communicationProvider);
  }

  public static RemoteLogger provideInstance(LoggingModule.ProviderModule module,
      Provider<LoggingProvider.Configuration> configurationProvider,
      Provider<CommunicationProvider> communicationProvider) {
    // Java evaluates arguments left to right, so the configuration is resolved before the
    // communication provider on every call. Nothing is cached between calls.
    return proxyProvideRemoteLogger(module, configurationProvider.get(), communicationProvider.get());
  }

  public static LoggingModule_ProviderModule_ProvideRemoteLoggerFactory create(
      LoggingModule.ProviderModule module,
      Provider<LoggingProvider.Configuration> configurationProvider,
      Provider<CommunicationProvider> communicationProvider) {
    return new LoggingModule_ProviderModule_ProvideRemoteLoggerFactory(module, configurationProvider, communicationProvider);
  }

  public static RemoteLogger proxyProvideRemoteLogger(LoggingModule.ProviderModule module,
      LoggingProvider.Configuration configuration, CommunicationProvider communicationProvider) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideRemoteLogger(configuration, communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
