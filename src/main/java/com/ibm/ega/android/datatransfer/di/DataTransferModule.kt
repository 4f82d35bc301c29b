package com.ibm.ega.android.datatransfer.di

private const val DATA_TRANSFER_URL_QUALIFIER = "dataTransferUrl"
private const val CARE_PROVIDER_URL_QUALIFIER = "careProviderUrl"
/**
 * Public, unlike the two qualifiers above, so code outside this file can refer to the profile URL
 * binding.
 */
const val PROFILE_URL_QUALIFIER = "profileUrl"
