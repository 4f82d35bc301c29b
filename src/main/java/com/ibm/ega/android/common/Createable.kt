/*
 * Optional creation capability; unless create is overridden, its Single fails with
 * UnsupportedOperationException.
 */
package com.ibm.ega.android.common

import io.reactivex.Single

interface Createable<V> {

    fun create(): Single<V> = Single.error(UnsupportedOperationException())

}
