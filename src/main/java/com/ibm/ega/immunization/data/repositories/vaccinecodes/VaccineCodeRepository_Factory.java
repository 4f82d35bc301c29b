/*
 * Builds a VaccineCodeRepository from a cache and a network data source. The factory holds two
 * providers, and each call to get pulls a fresh value from both and passes them to the repository
 * constructor, so no repository is kept here. The static helpers let callers build a factory from
 * providers, or build a repository directly from values they already hold.
 */
package com.ibm.ega.immunization.data.repositories.vaccinecodes;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VaccineCodeRepository_Factory implements Factory<VaccineCodeRepository> {
    private final Provider<Cache<? super String, VaccineCodePlain>> cacheProvider;

    private final Provider<VaccineCodeNetworkDataSource> networkProvider;

    public VaccineCodeRepository_Factory(
            Provider<Cache<? super String, VaccineCodePlain>> cacheProvider,
            Provider<VaccineCodeNetworkDataSource> networkProvider) {
        this.cacheProvider = cacheProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public VaccineCodeRepository get() {
        return provideInstance(cacheProvider, networkProvider);
    }

    public static VaccineCodeRepository provideInstance(
            Provider<Cache<? super String, VaccineCodePlain>> cacheProvider,
            Provider<VaccineCodeNetworkDataSource> networkProvider) {
        // The cache is taken from its provider before the network source. Both providers are read
        // on every call, so any sharing of instances depends on the providers themselves.
        return new VaccineCodeRepository(cacheProvider.get(), networkProvider.get());
    }

    public static VaccineCodeRepository_Factory create(
            Provider<Cache<? super String, VaccineCodePlain>> cacheProvider,
            Provider<VaccineCodeNetworkDataSource> networkProvider) {
        return new VaccineCodeRepository_Factory(cacheProvider, networkProvider);
    }

    public static VaccineCodeRepository newVaccineCodeRepository(
            Cache<? super String, VaccineCodePlain> cache,
            VaccineCodeNetworkDataSource networkDataSource) {
        return new VaccineCodeRepository(cache, networkDataSource);
    }
}
