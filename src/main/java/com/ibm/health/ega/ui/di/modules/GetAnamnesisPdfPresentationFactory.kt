/*
 * Builds GetAnamnesisPdfPresentation instances for Koin from the module definition passed in at
 * construction. Each call resolves the PDF presentation mapper and asks the resolved
 * AnamnesisProvider for an anamnesis interactor.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentationMapper
import com.ibm.health.ega.ui.anamnesis.pdf.useCase.GetAnamnesisPdfPresentation
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin factory definition of [GetAnamnesisPdfPresentation]
 */
internal class GetAnamnesisPdfPresentationFactory(private val module: ModuleDefinition) : (ParameterList) -> GetAnamnesisPdfPresentation {
  /**
   * The parameter list is never read. Every call resolves its dependencies again from the held
   * module.
   */
  override fun invoke(parameterList: ParameterList): GetAnamnesisPdfPresentation {
    module.run {
      return GetAnamnesisPdfPresentation(
              anamnesisPdfPresentationMapper = get<AnamnesisPdfPresentationMapper>(),
              anamnesisInteractor = get<AnamnesisProvider>().provideAnamnesisInteractor()
      )
    }
  }
}
