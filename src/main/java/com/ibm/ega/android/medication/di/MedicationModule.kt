package com.ibm.ega.android.medication.di

/**
 * Private to this file, so only bindings declared here can use these names.
 */
private const val MEDICATION_URL_QUALIFIER = "medicationUrl"
private const val COMPOSITION_TRACKING_URL_QUALIFIER = "compositionTrackingUrl"
private const val ABDA_URL_QUALIFIER = "abdaUrl"
