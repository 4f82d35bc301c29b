/*
 * Closed set of SMimeEncryptorException cases for a sender mail address that is missing from the
 * header or the certificate, or differs between them.
 */
package com.ibm.ega.android.common.errors

sealed class SignatureOwnerShipException(
    message: String,
    exception: Exception? = null
) : SMimeEncryptorException(message, exception) {

    /**
     * Each case is an object, so every throw reuses one shared instance.
     */
    object MissingSenderMailAddressInHeaderException :
        SignatureOwnerShipException("Sender mail address in header not found.")

    object MissingSenderMailAdressInCertificateException :
        SignatureOwnerShipException("Sender mail address in sender certificate not found.")

    object SenderMailAddressMismatch :
        SignatureOwnerShipException("The mail address of the header and the one in the certificate mismatch.")
}
