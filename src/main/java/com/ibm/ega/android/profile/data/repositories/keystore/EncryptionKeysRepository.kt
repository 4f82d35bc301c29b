package com.ibm.ega.android.profile.data.repositories.keystore

/**
 * A const, so callers inline this value at compile time.
 */
const val KEY_INFORMATION_CACHE_ID = "key"
