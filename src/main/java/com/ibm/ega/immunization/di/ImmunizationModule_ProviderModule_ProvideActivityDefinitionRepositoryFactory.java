/*
 * Builds an ActivityDefinitionRepository from the module, a network data source and the
 * filter-to-cache map. get passes both providers to provideInstance, which reads the network
 * source first and the cache map second. It then hands both to the module through the proxy
 * method, where a null result is rejected. Nothing is stored between calls, so repeated get calls
 * yield whatever the module returns each time.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory
        implements Factory<ActivityDefinitionRepository> {
    private final ImmunizationModule.ProviderModule module;

    /**
     * Source of the network data source handed to the module.
     */
    private final Provider<ActivityDefinitionNetworkDataSource> networkProvider;

    /**
     * Map keyed by activity definition filter, with each value a cache of definitions keyed by
     * string. The repository gets the whole map rather than a single cache.
     */
    private final Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>>
            cachesProvider;

    public ImmunizationModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory(
            ImmunizationModule.ProviderModule module,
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

    public static ActivityDefinitionRepository provideInstance(
            ImmunizationModule.ProviderModule module,
            Provider<ActivityDefinitionNetworkDataSource> networkProvider,
            Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> cachesProvider) {
        // The network source is obtained before the caches, and both come from their providers on
        // every call.
        return proxyProvideActivityDefinitionRepository(
                module, networkProvider.get(), cachesProvider.get());
    }

    public static ImmunizationModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory create(
            ImmunizationModule.ProviderModule module,
            Provider<ActivityDefinitionNetworkDataSource> networkProvider,
            Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> cachesProvider) {
        return new ImmunizationModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory(
                module, networkProvider, cachesProvider);
    }

    public static ActivityDefinitionRepository proxyProvideActivityDefinitionRepository(
            ImmunizationModule.ProviderModule instance,
            ActivityDefinitionNetworkDataSource networkDataSource,
            Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> caches) {
        // A null repository from the module is turned into a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideActivityDefinitionRepository(networkDataSource, caches), "Cannot return null from a non-@Nullable @Provides method");
    }
}
