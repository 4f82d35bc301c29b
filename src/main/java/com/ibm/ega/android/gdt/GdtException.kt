/*
 * Defines a sealed family of IllegalStateException types for an empty ticket and for malformed QR
 * codes, so a when over them can cover every case without an else branch.
 */
package com.ibm.ega.android.gdt

sealed class GdtException(msg: String) : IllegalStateException(msg) {

    object EmptyTicketException : GdtException("ticket may not be empty")
    /**
     * The message embeds the count it is given, so 7 yields "...has only 7 fields."
     */
    class QrCodeMissingFieldsException(numberOfFields: Int) : GdtException("Missing fields insinde the QrCode. " +
            "A valid QrCode has 11 fields seperated by ;. The passed QRCode has only $numberOfFields fields.")
    object QrCodeEmptyNameException : GdtException("The practitioner name field number 2 of the QRCode is empty.")
    object QrCodeEmptyLANRException : GdtException("The BSNR field number 8 of the QRCode is empty.")
    object QrCodeEmptyBSNRException : GdtException("The BSNR field number 9 of the QRCode is empty.")
    object QrCodeClientIdException : GdtException("The clientId field number 10 of the QRCode is empty.")
}
