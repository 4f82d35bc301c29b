/*
 * Dagger wiring for account cancellation that binds CancelAccountUseCase to its public interface
 * EgaCancelAccountUseCase. It also provides one cancellation network data source, aimed at the
 * profile backend URL bound under PROFILE_URL_QUALIFIER in CommonModule.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.EgaCancelAccountUseCase
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationNetworkDataSource
import com.ibm.ega.android.profile.interactor.CancelAccountUseCase
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [CancellationModule.BinderModule::class, CancellationModule.ProviderModule::class])
internal class CancellationModule {

    @Module
    interface BinderModule {
        @Binds
        fun bindCancelAccountUseCase(useCase: CancelAccountUseCase):EgaCancelAccountUseCase
    }

    @Module
    class ProviderModule {
        @Provides
        @Singleton
        fun provideCancellationNetwork(
            communicationProvider: CommunicationProvider,
            @Named(PROFILE_URL_QUALIFIER) profileUrl: String
        ): CancellationNetworkDataSource {
            // The network connector is obtained from the singleton CommunicationProvider rather
            // than being injected directly.
            return CancellationNetworkDataSource(profileUrl, communicationProvider.provideNetworkConnector())
        }
    }
}
