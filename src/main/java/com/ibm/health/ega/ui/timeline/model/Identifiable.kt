/*
 * Gives implementers a default identity string, their runtime class name.
 */
package com.ibm.health.ega.ui.timeline.model

interface Identifiable {
    fun identify(): String = javaClass.name
}
