package com.ibm.ega.android.common

/**
 * Builder methods return the builder so calls can chain before build().
 */
interface PaginatingFilterQueryBuilder {
  /* Adds Type or typeClass to query*/
  fun addTypeFilter(type: String): PaginatingFilterQueryBuilder

  /* Returns the completed query as String*/
  fun build(): String
}
