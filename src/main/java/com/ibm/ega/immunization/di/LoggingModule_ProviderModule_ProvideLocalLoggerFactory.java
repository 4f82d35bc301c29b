/*
 * Obtains a LocalLogger from LoggingModule.ProviderModule.provideLocalLogger, feeding it the
 * LoggingProvider.Configuration resolved from an injected provider. get passes through
 * provideInstance, which resolves the configuration, to the proxy method, which makes the module
 * call and rejects null. No logger is kept, so every get calls the module again.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.logging.LocalLogger;
import com.ibm.ega.logging.LoggingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProviderModule_ProvideLocalLoggerFactory implements Factory<LocalLogger> {

  private final LoggingModule.ProviderModule module;

  /**
   * Queried on every get; an exception thrown here stops the call before the module runs.
   */
  private final Provider<LoggingProvider.Configuration> configurationProvider;

  public LoggingModule_ProviderModule_ProvideLocalLoggerFactory(
  LoggingModule.ProviderModule module,
  Provider<LoggingProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public LocalLogger get() {
    return provideInstance(module, configurationProvider);
  }

  public static LocalLogger provideInstance(LoggingModule.ProviderModule module, Provider<LoggingProvider.Configuration> configurationProvider) {
    return proxyProvideLocalLogger(module, configurationProvider.get());
  }

  public static LoggingModule_ProviderModule_ProvideLocalLoggerFactory create(LoggingModule.ProviderModule module, Provider<LoggingProvider.Configuration> configurationProvider) {
    return new LoggingModule_ProviderModule_ProvideLocalLoggerFactory(module, configurationProvider);
  }

  /**
   * Only a null logger is rejected, with a NullPointerException carrying the message below.
   */
  public static LocalLogger proxyProvideLocalLogger(LoggingModule.ProviderModule instance, LoggingProvider.Configuration configuration) {
    return Preconditions.checkNotNull(instance.provideLocalLogger(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
