package com.ibm.ega.android.common

/** Filter for a paginating data source */
interface PaginatingFilter<V> {
  /**
   * Returns whether the given value falls within this filter's selection.
   */
  fun contains(value: V): Boolean

  /* Identity to separate different kind of filter */
  fun identity(): String

  /* Builds the Query to given QueryBuilder */
  fun buildQuery(queryBuilder: PaginatingFilterQueryBuilder)
}
