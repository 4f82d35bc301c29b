/*
 * Packs a group name and code into a Koin parameter list, name first.
 */
package com.ibm.health.ega.ui.di.modules

import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.parametersOf

class GroupParameters(private val groupName: String, private val groupCode: String) :
    () -> ParameterList {
    override fun invoke() = parametersOf(groupName, groupCode)
}
