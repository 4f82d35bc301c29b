/*
 * Provides the GdtRepository for injection, built by the ProviderModule's provideGdtRepository
 * from a GdtConsentNetworkDataSource. The data source provider is resolved at request time, not at
 * construction, so creating this factory resolves nothing. The module's result is null-checked
 * before it is returned.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.data.repositories.gdt.GdtConsentNetworkDataSource;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideGdtRepositoryFactory implements Factory<GdtRepository> {
    private final GdtModule.ProviderModule module;

    private final Provider<GdtConsentNetworkDataSource> gdtConsentNetworkDataSourceProvider;

    public GdtModule_ProviderModule_ProvideGdtRepositoryFactory(GdtModule.ProviderModule module,
                                                                Provider<GdtConsentNetworkDataSource> gdtConsentNetworkDataSourceProvider) {
        this.module = module;
        this.gdtConsentNetworkDataSourceProvider = gdtConsentNetworkDataSourceProvider;
    }

    @Override
    public GdtRepository get() {
        return provideInstance(module, gdtConsentNetworkDataSourceProvider);
    }

    public static GdtRepository provideInstance(GdtModule.ProviderModule module,
                                                Provider<GdtConsentNetworkDataSource> gdtConsentNetworkDataSourceProvider) {
        // The data source is fetched from its provider on every get call and is the only argument
        // passed besides the module.
        return proxyProvideGdtRepository(module, gdtConsentNetworkDataSourceProvider.get());
    }

    public static GdtModule_ProviderModule_ProvideGdtRepositoryFactory create(
            GdtModule.ProviderModule module,
            Provider<GdtConsentNetworkDataSource> gdtConsentNetworkDataSourceProvider) {
        return new GdtModule_ProviderModule_ProvideGdtRepositoryFactory(module,
                gdtConsentNetworkDataSourceProvider);
    }

    public static GdtRepository proxyProvideGdtRepository(GdtModule.ProviderModule instance,
                                                          GdtConsentNetworkDataSource gdtConsentDataSource) {
        // The parameter name differs from the field's, but it receives the value resolved from
        // gdtConsentNetworkDataSourceProvider. A null repository throws NullPointerException.
        return Preconditions.checkNotNull(instance.provideGdtRepository(gdtConsentDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
