/*
 * MANUAL enables editing, deleting and time display, while IMPORTED disables all three.
 */
package com.ibm.health.ega.ui.checkup

enum class CheckupType {
    MANUAL,
    IMPORTED;

    fun isEditEnabled(): Boolean = this == MANUAL
    fun isDeleteEnabled(): Boolean = this == MANUAL

    fun shouldDisplayTime(): Boolean = this == MANUAL

    companion object {
        /**
         * Unknown names fall back to MANUAL, where valueOf would throw.
         */
        fun safeValueFor(name: String): CheckupType = values().firstOrNull { it.name == name } ?: MANUAL
    }
}
