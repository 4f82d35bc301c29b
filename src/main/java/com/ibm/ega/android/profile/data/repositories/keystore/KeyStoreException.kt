/*
 * Sealed error type for key recovery, whose single case marks a recovery key hex string that could
 * not be parsed.
 */
package com.ibm.ega.android.profile.data.repositories.keystore

sealed class KeyStoreException(msg:String):IllegalStateException(msg){

    object HexRegistrationKeyNumberFormatException: KeyStoreException("Can't create recovery key because of number format exception.")

}
