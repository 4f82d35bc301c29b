/*
 * Enum with two values, CREATE and UPDATE, and no behavior.
 */
package com.ibm.health.ega.ui.checkup

enum class CheckupState {
    CREATE,
    UPDATE,
}
