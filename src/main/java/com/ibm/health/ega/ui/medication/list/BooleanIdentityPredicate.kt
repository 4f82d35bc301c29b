/*
 * Passes each Boolean through unchanged, so a filter with it keeps only true values.
 */
package com.ibm.health.ega.ui.medication.list

import io.reactivex.functions.Predicate

internal object BooleanIdentityPredicate : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean = t
}
