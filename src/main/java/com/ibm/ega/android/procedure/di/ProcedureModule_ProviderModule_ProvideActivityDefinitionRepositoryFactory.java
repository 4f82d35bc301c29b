/*
 * Supplies the ActivityDefinitionRepository that ProcedureModule.ProviderModule builds from a
 * network data source and a map of caches keyed by ActivityDefinitionFilter. get() resolves both
 * providers and passes them to the module through a static proxy that rejects null. The repository
 * therefore receives concrete instances rather than providers.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory implements Factory<ActivityDefinitionRepository> {
  private final ProcedureModule.ProviderModule module;

  private final Provider<ActivityDefinitionNetworkDataSource> networkProvider;

  /**
   * This provides the filter-to-cache map, which holds one String-keyed cache per filter key. Its
   * type is the same as the map that the filter map factory supplies.
   */
  private final Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> cachesProvider;

  public ProcedureModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory(
      ProcedureModule.ProviderModule module,
      Provider<ActivityDefinitionNetworkDataSource> networkProvider,
      Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> cachesProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.cachesProvider = cachesProvider;
  }

  @Override
  public ActivityDefinitionRepository get() {
    return provideInstance(module, networkProvider, cachesProvider);
  }

  public static ActivityDefinitionRepository provideInstance(ProcedureModule.ProviderModule module,
      Provider<ActivityDefinitionNetworkDataSource> networkProvider,
      Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> cachesProvider) {
    // The network source is resolved before the cache map. Both are fetched on every get() call,
    // not when the factory is created.
    return proxyProvideActivityDefinitionRepository(module, networkProvider.get(), cachesProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory create(
      ProcedureModule.ProviderModule module,
      Provider<ActivityDefinitionNetworkDataSource> networkProvider,
      Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> cachesProvider) {
    return new ProcedureModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory(module, networkProvider, cachesProvider);
  }

  public static ActivityDefinitionRepository proxyProvideActivityDefinitionRepository(
      ProcedureModule.ProviderModule instance, ActivityDefinitionNetworkDataSource network,
      Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> caches) {
    // The module receives the whole map, and an empty map is accepted here. Only a null repository
    // from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideActivityDefinitionRepository(network, caches), "Cannot return null from a non-@Nullable @Provides method");
  }
}
