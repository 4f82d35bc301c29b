/*
 * Declares the singleton Dagger graph for suggestions. Its only bound input is a
 * SuggestionProvider.Configuration, supplied through the builder. It exposes the converter and
 * interactor as Dagger Lazy handles, so each is built on the first get() call and then reused.
 */
package com.ibm.ega.condition.suggestion.di

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.SuggestionProvider
import com.ibm.ega.condition.suggestion.models.dto.SuggestionDTO
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(modules = [SuggestionModule::class])
interface SuggestionComponent {

    val suggestionConverter: Lazy<ModelConverter<SuggestionDTO, Suggestion>>
    val suggestionInteractor: Lazy<EgaSuggestionInteractor>

    @Component.Builder
    interface SuggestionComponentBuilder {
        fun build(): SuggestionComponent

        @BindsInstance
        fun configuration(configuration: SuggestionProvider.Configuration): SuggestionComponentBuilder
    }

    companion object {
        /**
         * The configuration has to be passed before build(), because the URL and communication
         * providers in SuggestionModule are derived from it.
         */
        fun create(configuration: SuggestionProvider.Configuration): SuggestionComponent =
            DaggerSuggestionComponent.builder().configuration(configuration).build()
    }
}
