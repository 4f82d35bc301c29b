/*
 * Builds one SuggestionComponent from a Configuration and exposes its suggestion interactor. The
 * constructor is private, so instances come only through Factory.create.
 */
package com.ibm.ega.condition

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.condition.suggestion.di.SuggestionComponent

class SuggestionProvider private constructor(
        configuration: Configuration
) : DependencyProvider {

    data class Configuration(
            val communicationConfiguration: CommunicationProvider.Configuration
    )

    object Factory :
            DependencyProvider.Factory<Configuration, SuggestionProvider>() {
        override fun create(configuration: Configuration): SuggestionProvider =
                SuggestionProvider(configuration)
    }

    /**
     * Built once per provider instance, so repeated provideSuggestionInteractor calls all go
     * through the same component.
     */
    private val suggestionComponent = SuggestionComponent.create(configuration)

    fun provideSuggestionInteractor(): EgaSuggestionInteractor = suggestionComponent.suggestionInteractor.get()
}
