/*
 * Pairs a title string resource with a tab factory; createTab runs the factory again on every
 * call.
 */
package com.ibm.health.contract

class EmbeddedTabEntry(val titleStringRes: Int, private val tabCreator: () -> EmbeddedTab) {

    fun createTab(): EmbeddedTab = tabCreator()

}
