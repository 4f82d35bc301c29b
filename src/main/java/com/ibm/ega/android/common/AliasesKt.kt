/*
 * Shorthand for a DataSource keyed by Int whose errors are EgaError.
 */
package com.ibm.ega.android.common

typealias GeneralDataSource<V> = DataSource<Int, V, EgaError>
