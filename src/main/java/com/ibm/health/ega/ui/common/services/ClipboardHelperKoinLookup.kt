/*
 * Resolves a ClipboardHelper from the Koin registry under the given name, lazily on the first read
 * of value, so classes that Koin does not build can still reach it.
 */
package com.ibm.health.ega.ui.common.services

import com.ibm.health.ega.ui.common.util.ClipboardHelper

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.KoinComponent

class ClipboardHelperKoinLookup(private val name: String) : KoinComponent {
    val value: ClipboardHelper by lazy { koin.instanceRegistry.resolve<ClipboardHelper>(InstanceRequest(name, ClipboardHelper::class, null, emptyParameterDefinition())) }
}
