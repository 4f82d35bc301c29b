/*
 * Supplies a Koin definition that ignores its parameters and builds a new
 * CheckupDetailPresentationMapper on each call.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupDetailPresentationMapper
import org.koin.core.parameter.ParameterList

object CheckupDetailPresentationMapperDefinition : (ParameterList) -> CheckupDetailPresentationMapper {
    override fun invoke(parameters: ParameterList) = CheckupDetailPresentationMapper()
}
