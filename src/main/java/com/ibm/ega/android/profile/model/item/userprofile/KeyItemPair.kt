/*
 * Bundles the public and private KeyItem entries of one key pair.
 */
package com.ibm.ega.android.profile.model.item.userprofile

data class KeyItemPair(val publicKey: KeyItem, val privateKey: KeyItem)
