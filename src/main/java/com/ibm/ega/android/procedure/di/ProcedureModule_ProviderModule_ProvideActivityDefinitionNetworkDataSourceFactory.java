/*
 * Supplies the ActivityDefinitionNetworkDataSource from ProcedureModule.ProviderModule. The
 * factory holds four providers: a base URL string, a CommunicationProvider, a ConsentConverter and
 * an ActivityDefinitionPlainConverter. Each get() resolves all four and passes them, together with
 * the module, to a static proxy. That proxy calls the module's provider method and rejects a null
 * result. The constructor and create() only store the providers, so nothing is resolved until
 * get() runs.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory implements Factory<ActivityDefinitionNetworkDataSource> {
  private final ProcedureModule.ProviderModule module;

  /**
   * This is a plain String binding for the base URL. It is passed to the module unchanged as the
   * first argument.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<ConsentConverter> converterProvider;

  private final Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider;

  /**
   * The constructor stores the providers without calling them, so building the factory triggers
   * none of the dependencies.
   */
  public ProcedureModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(
      ProcedureModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ConsentConverter> converterProvider,
      Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.communicationProvider = communicationProvider;
    this.converterProvider = converterProvider;
    this.activityDefinitionPlainConverterProvider = activityDefinitionPlainConverterProvider;
  }

  @Override
  public ActivityDefinitionNetworkDataSource get() {
    return provideInstance(module, baseUrlProvider, communicationProvider, converterProvider, activityDefinitionPlainConverterProvider);
  }

  public static ActivityDefinitionNetworkDataSource provideInstance(
      ProcedureModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ConsentConverter> converterProvider,
      Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider) {
    // Java evaluates these get() calls left to right, so the base URL is resolved first and the
    // plain converter last. If one provider throws, the later ones are not called and no data
    // source is built.
    return proxyProvideActivityDefinitionNetworkDataSource(module, baseUrlProvider.get(), communicationProvider.get(), converterProvider.get(), activityDefinitionPlainConverterProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory create(
      ProcedureModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ConsentConverter> converterProvider,
      Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider) {
    return new ProcedureModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(module, baseUrlProvider, communicationProvider, converterProvider, activityDefinitionPlainConverterProvider);
  }

  public static ActivityDefinitionNetworkDataSource proxyProvideActivityDefinitionNetworkDataSource(
      ProcedureModule.ProviderModule instance, String baseUrl,
      CommunicationProvider communicationProvider, ConsentConverter converter,
      ActivityDefinitionPlainConverter activityDefinitionPlainConverter) {
    // The module gets already resolved instances, in the same order as the parameters above. A
    // null data source from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideActivityDefinitionNetworkDataSource(baseUrl, communicationProvider, converter, activityDefinitionPlainConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
