/*
 * Supplies AppointmentRepository objects to Dagger, combining an appointment network data source,
 * two caches with String-compatible keys, a medical case interactor and a feature toggle
 * interactor. The five providers are stored as given and resolved only when get delegates to
 * provideInstance. provideInstance fetches one value from each and calls the repository
 * constructor in a fixed order. create wraps providers without resolving them, while
 * newAppointmentRepository takes already-built dependencies. Every method keeps the same
 * five-parameter order.
 */
package com.ibm.ega.appointment.data.repositories.appointment;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.appointment.models.item.Appointment;
import com.ibm.ega.appointment.models.item.AppointmentByProcedure;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentRepository_Factory implements Factory<AppointmentRepository> {
    private final Provider<AppointmentNetworkDataSource> networkProvider;

    /**
     * The key wildcard accepts any cache whose key type is String or a supertype of String. For
     * example, a Cache<Object, Appointment> fits, while a cache keyed by Integer does not.
     */
    private final Provider<Cache<? super String, Appointment>> cacheProvider;

    /**
     * This second cache differs in value type from the appointment cache above, so binding the
     * wrong cache into either slot fails at compile time rather than at runtime.
     */
    private final Provider<Cache<? super String, AppointmentByProcedure>> procedureCacheProvider;

    private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

    private final Provider<EgaFeatureToggleInteractor> toggleInteractorProvider;

    public AppointmentRepository_Factory(
            Provider<AppointmentNetworkDataSource> networkProvider,
            Provider<Cache<? super String, Appointment>> cacheProvider,
            Provider<Cache<? super String, AppointmentByProcedure>> procedureCacheProvider,
            Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
            Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
        this.procedureCacheProvider = procedureCacheProvider;
        this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
        this.toggleInteractorProvider = toggleInteractorProvider;
    }

    @Override
    public AppointmentRepository get() {
        return provideInstance(networkProvider, cacheProvider, procedureCacheProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
    }

    /**
     * Each of the five providers is asked once per repository. Whether several repositories share
     * the same caches depends on how those providers are scoped, not on this method.
     */
    public static AppointmentRepository provideInstance(
            Provider<AppointmentNetworkDataSource> networkProvider,
            Provider<Cache<? super String, Appointment>> cacheProvider,
            Provider<Cache<? super String, AppointmentByProcedure>> procedureCacheProvider,
            Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
            Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
        return new AppointmentRepository(
                networkProvider.get(), cacheProvider.get(), procedureCacheProvider.get(),
                medicalCaseInteractorProvider.get(), toggleInteractorProvider.get()
        );
    }

    public static AppointmentRepository_Factory create(
            Provider<AppointmentNetworkDataSource> networkProvider,
            Provider<Cache<? super String, Appointment>> cacheProvider,
            Provider<Cache<? super String, AppointmentByProcedure>> procedureCacheProvider,
            Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
            Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
        return new AppointmentRepository_Factory(
                networkProvider, cacheProvider, procedureCacheProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
    }

    /**
     * The caches take the same wildcard key types as the providers, so a cache built by hand with
     * Object keys can be passed in directly.
     */
    public static AppointmentRepository newAppointmentRepository(
            AppointmentNetworkDataSource network,
            Cache<? super String, Appointment> cache,
            Cache<? super String, AppointmentByProcedure> procedureCache,
            EgaMedicalCaseInteractor medicalCaseInteractor,
            EgaFeatureToggleInteractor toggleInteractor) {
        return new AppointmentRepository(
                network, cache, procedureCache, medicalCaseInteractor, toggleInteractor
        );
    }
}
