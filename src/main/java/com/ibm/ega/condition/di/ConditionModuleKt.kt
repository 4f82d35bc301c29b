/*
 * Name that ties the condition URL provider to its injection point.
 */
package com.ibm.ega.condition.di

internal const val CONDITION_URL_QUALIFIER = "conditionUrl"
