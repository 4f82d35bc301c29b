/*
 * Wraps a single java.security.Key, used as the recovery key in KeyInformation.
 */
package com.ibm.ega.android.profile.model.item.keystore

import java.security.Key

data class RecoveryKey(
    val key: Key
)
