/*
 * Keeps the older EgaGettable name usable as an alias for Gettable.
 */
package com.ibm.ega.android.common.delegates

import com.ibm.ega.android.common.Gettable

@Deprecated("Use Gettable instead.")
typealias EgaGettable<K, V> = Gettable<K, V>
