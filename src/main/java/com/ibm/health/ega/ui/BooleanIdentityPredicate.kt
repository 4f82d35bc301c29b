/*
 * RxJava predicate that lets through only items that are true.
 */
package com.ibm.health.ega.ui

import io.reactivex.functions.Predicate

internal object BooleanIdentityPredicate : Predicate<Boolean> {

    override fun test(it: Boolean) = it
}
