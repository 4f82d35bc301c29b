/*
 * Single-method contract for a view that can be told to page forward.
 */
package com.ibm.health.ega.ui.timeline.pagination

interface PaginationView {
    fun paginateForward()
}
