/*
 * Callback contract for requesting another page, with forward giving the direction.
 */
package com.ibm.health.ega.ui.timeline.pagination

interface PaginationListener {
    fun paginate(forward: Boolean)
}
