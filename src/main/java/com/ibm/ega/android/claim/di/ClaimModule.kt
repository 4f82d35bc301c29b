package com.ibm.ega.android.claim.di

/**
 * The claim URL binding's provider and its injection points must use this same name.
 */
private const val CLAIM_URL_QUALIFIER = "claimUrl"
