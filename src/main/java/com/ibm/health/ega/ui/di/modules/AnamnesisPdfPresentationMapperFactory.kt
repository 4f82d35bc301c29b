/*
 * Koin factory function that builds a new PDF presentation mapper on each call; it needs no
 * dependencies, so the lookup parameters are ignored.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentationMapper
import org.koin.core.parameter.ParameterList

internal object AnamnesisPdfPresentationMapperFactory : Function1<ParameterList, AnamnesisPdfPresentationMapper> {
  override operator fun invoke(it: ParameterList): AnamnesisPdfPresentationMapper {
    return com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentationMapper()
  }
}
