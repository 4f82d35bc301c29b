package com.ibm.health.contract.components.progress

/**
 * Progress object with given [currentProgress] and [maxProgress]
 */
data class Progress(
    val currentProgress: Long = 0,
    val maxProgress: Long,
    val status: ProgressStatus = ProgressStatus.IN_PROGRESS
)
