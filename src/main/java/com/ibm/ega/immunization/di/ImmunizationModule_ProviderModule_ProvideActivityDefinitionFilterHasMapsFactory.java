/*
 * Supplies the map from activity definition filter to a string-keyed cache of activity
 * definitions, as produced by the module. Every get call asks the module again, so each call may
 * yield a new map. The static create and provideInstance helpers reach the same module call
 * without needing an instance of this factory.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class ImmunizationModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory
        implements
        Factory<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> {
    /**
     * Module whose provider method supplies the map on each get.
     */
    private final ImmunizationModule.ProviderModule module;

    public ImmunizationModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory(
            ImmunizationModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> get() {
        return provideInstance(module);
    }

    public static Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> provideInstance(
            ImmunizationModule.ProviderModule module) {
        return proxyProvideActivityDefinitionFilterHasMaps(module);
    }

    public static ImmunizationModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory create(
            ImmunizationModule.ProviderModule module) {
        return new ImmunizationModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory(
                module);
    }

    public static Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> proxyProvideActivityDefinitionFilterHasMaps(
            ImmunizationModule.ProviderModule instance) {
        // A null map from the module is turned into a NullPointerException with this message
        // instead of being passed into the graph.
        return Preconditions.checkNotNull(instance.provideActivityDefinitionFilterHasMaps(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
