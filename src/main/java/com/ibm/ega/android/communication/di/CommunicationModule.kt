package com.ibm.ega.android.communication.di

/**
 * Qualifier keys that separate the URL strings. Provider and injection sites must match exactly.
 */
private const val CONFIGURATION_URL_QUALIFIER = "configurationUrl"
private const val CONSENT_URL_QUALIFIER = "consentUrl"
private const val THIRD_PARTY_CONSENT_URL_QUALIFIER = "thirdPartyConsentUrl"
private const val ENCRYPTION_URL_QUALIFIER = "encryptionUrl"
