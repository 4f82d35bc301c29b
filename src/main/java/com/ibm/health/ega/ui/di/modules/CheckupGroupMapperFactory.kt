/*
 * Builds a CheckupGroupPresentationMapper from Koin injection parameters, reading the first
 * parameter as a String, such as the one GroupNameParameters supplies.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.checkup.group.presentation.CheckupGroupPresentationMapper
import org.koin.core.parameter.ParameterList

object CheckupGroupMapperFactory {
    operator fun invoke(parameters: ParameterList) =
            CheckupGroupPresentationMapper(parameters.component1<String>())
}
