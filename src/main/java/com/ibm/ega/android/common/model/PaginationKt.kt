/*
 * Starts a pagination from PaginationToken.Start and renders a pagination as query parameters for
 * a request.
 */
package com.ibm.ega.android.common.model

// default number of items per page
const val PAGINATION_DEFAULT_LIMIT = 25

fun egaStartPagination(limit: Int): Pagination<PaginationToken> = Pagination(PaginationToken.Start, false, limit)

fun Pagination<PaginationToken>.toQueryParams(): String = "pageToken=${pageToken.token}&isEndToken=$isEndToken&limit=$limit"
