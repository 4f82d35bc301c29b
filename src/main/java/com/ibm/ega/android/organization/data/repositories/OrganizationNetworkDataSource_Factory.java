/*
 * Builds OrganizationNetworkDataSource objects from five providers: a base URL string, an
 * Observable of SessionState, an OkHttp client, a Gson instance and a network data source
 * transformer. create only stores the providers. get calls provideInstance, which resolves every
 * provider and passes the values by position into the data source constructor.
 * newOrganizationNetworkDataSource accepts the resolved values directly for callers that need no
 * providers.
 */
package com.ibm.ega.android.organization.data.repositories;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.session.SessionState;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link OrganizationNetworkDataSource}.
 */
public final class OrganizationNetworkDataSource_Factory implements Factory<OrganizationNetworkDataSource> {
    /**
     * Any Provider<String> type-checks here, so only the wiring decides which string the data
     * source receives as its base URL.
     */
    private final Provider<String> baseUrlProvider;

    /**
     * The session stream is handed to the data source unchanged; this factory never subscribes to
     * it.
     */
    private final Provider<Observable<SessionState>> sessionProvider;

    private final Provider<OkHttpClient> httpClientProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<OrganizationNetworkDataSourceTransformer> organizationNetworkDataSourceTransformerProvider;

    public OrganizationNetworkDataSource_Factory(
            Provider<String> baseUrlProvider,
            Provider<Observable<SessionState>> sessionProvider,
            Provider<OkHttpClient> httpClientProvider,
            Provider<Gson> gsonProvider,
            Provider<OrganizationNetworkDataSourceTransformer> organizationNetworkDataSourceTransformerProvider) {  
        this.baseUrlProvider = baseUrlProvider;
        this.sessionProvider = sessionProvider;
        this.httpClientProvider = httpClientProvider;
        this.gsonProvider = gsonProvider;
        this.organizationNetworkDataSourceTransformerProvider = organizationNetworkDataSourceTransformerProvider;
    }

    /**
     * Resolves all five providers on every call and constructs a new data source each time.
     */
    @Override
    public OrganizationNetworkDataSource get() {  
        return provideInstance(
                baseUrlProvider, sessionProvider, httpClientProvider, gsonProvider, organizationNetworkDataSourceTransformerProvider);
    }

    public static OrganizationNetworkDataSource provideInstance (
            Provider<String> baseUrlProvider,
            Provider<Observable<SessionState>> sessionProvider,
            Provider<OkHttpClient> httpClientProvider,
            Provider<Gson> gsonProvider,
            Provider<OrganizationNetworkDataSourceTransformer> organizationNetworkDataSourceTransformerProvider) {  
        // Values go in the constructor's order: base URL, session, client, Gson, then transformer.
        return new OrganizationNetworkDataSource(
                baseUrlProvider.get(), sessionProvider.get(), httpClientProvider.get(), gsonProvider.get(), organizationNetworkDataSourceTransformerProvider.get());
    }

    public static  OrganizationNetworkDataSource_Factory create(
            Provider<String> baseUrlProvider,
            Provider<Observable<SessionState>> sessionProvider,
            Provider<OkHttpClient> httpClientProvider,
            Provider<Gson> gsonProvider,
            Provider<OrganizationNetworkDataSourceTransformer> organizationNetworkDataSourceTransformerProvider) {  
        return new OrganizationNetworkDataSource_Factory(
                baseUrlProvider, sessionProvider, httpClientProvider, gsonProvider, organizationNetworkDataSourceTransformerProvider);
    }

    /**
     * Takes already-resolved dependencies; no null checks are made before construction.
     */
    public static OrganizationNetworkDataSource newOrganizationNetworkDataSource(
            String baseUrl,
            Observable<SessionState> session,
            OkHttpClient httpClient,
            Gson gson,
            OrganizationNetworkDataSourceTransformer organizationNetworkDataSourceTransformer) {  
        return new OrganizationNetworkDataSource(baseUrl, session, httpClient, gson, organizationNetworkDataSourceTransformer);
    }
}
