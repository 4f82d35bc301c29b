/*
 * Wraps a group name into a Koin parameter list for injection.
 */
package com.ibm.health.ega.ui.di.modules

import org.koin.core.parameter.parametersOf

class GroupNameParameters(private val groupName: String) {
    operator fun invoke() = parametersOf(groupName)
}
