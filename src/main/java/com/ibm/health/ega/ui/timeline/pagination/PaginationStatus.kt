/*
 * Three states a pagination request can be in: pending, requested or not requested.
 */
package com.ibm.health.ega.ui.timeline.pagination

enum class PaginationStatus {
    PENDING, REQUESTED, NOT_REQUESTED
}
