/*
 * States of a progress run. Progress defaults to IN_PROGRESS, and ProgressBus.finishProgress emits
 * FINISHED.
 */
package com.ibm.health.contract.components.progress

enum class ProgressStatus {
    IN_PROGRESS,
    FINISHED
}
