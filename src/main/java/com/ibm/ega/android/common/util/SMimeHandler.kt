/*
 * Checks that an S/MIME signature belongs to the mail sender and reads parts of raw MIME messages.
 * verifyOwnerShip gathers the email addresses from the certificates of all signers. It throws a
 * SignatureOwnerShipException subtype when there are none or when none equals the sender address,
 * ignoring case. Both parse methods build a MimeMessage from the bytes over a session with empty
 * properties.
 */
package com.ibm.ega.android.common.util

import com.ibm.ega.android.common.errors.SignatureOwnerShipException
import com.ibm.ega.android.common.types.extractSubject
import java.io.ByteArrayInputStream
import java.util.Locale
import java.util.Properties
import javax.mail.MessagingException
import javax.mail.Session
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.mail.smime.SMIMESigned
import org.bouncycastle.util.Selector
import timber.log.Timber

object SMimeHandler {

    @Throws(Throwable::class)
    fun verifyOwnerShip(senderMailAddress: String?, messageDecrypted: MimeMultipart) {
        try {
            if (senderMailAddress.isNullOrBlank()) {
                throw SignatureOwnerShipException.MissingSenderMailAddressInHeaderException
            }

            // Parsing the multipart as signed data exposes the signer infos and the certificate
            // store used below.
            val smimeSigned = SMIMESigned(messageDecrypted)

            val senderCertificateMailAddress =
                smimeSigned.signerInfos.signers.map { signer ->
                    // map all signer to certificates
                    smimeSigned.certificates.getMatches(object : Selector<X509CertificateHolder> {
                        override fun match(obj: X509CertificateHolder?): Boolean =
                            if (obj is X509CertificateHolder) {
                                // A certificate matches a signer when its issuer name and serial
                                // number equal the issuer and serial in the signer's ID.
                                val iAndS = IssuerAndSerialNumber(obj.toASN1Structure())
                                iAndS.name == signer.sid.issuer && iAndS.serialNumber.value == signer.sid.serialNumber
                            } else false

                        override fun clone(): Any = this
                    })
                }
                    .flatten()
                    .filterIsInstance<X509CertificateHolder>()
                    // map certificates to mail subject
                    .map {
                        // Only the E (email) RDNs of each certificate subject are kept, so
                        // certificates without one drop out, and each attribute value is used in
                        // its string form.
                        JcaX509CertificateConverter()
                            .getCertificate(it)
                            .extractSubject()
                            .getRDNs(BCStyle.E)
                            .map { rdn -> rdn.typesAndValues }
                            .toList()
                    }
                    .filter { it.isNotEmpty() }
                    .flatten()
                    .map { it.toList() }
                    .flatten()
                    // map mail string value, remove oid
                    .map { it.value }
                    .filterNotNull()
                    .map { it.toString() }

            // An empty list means no signer certificate carried an email attribute.
            if (senderCertificateMailAddress.isNullOrEmpty()) {
                throw SignatureOwnerShipException.MissingSenderMailAdressInCertificateException
            }

            if (senderCertificateMailAddress.size > 1) {
                Timber.w("More than one sender mail address found")
            }

            // Uppercasing both sides with Locale.ROOT keeps the match independent of the device
            // locale, and a single matching address is enough.
            val isSignatureOwnerCandidate =
                senderCertificateMailAddress.any { senderCertificate -> senderCertificate.toUpperCase(Locale.ROOT) == senderMailAddress.toUpperCase(Locale.ROOT) }

            if (!isSignatureOwnerCandidate) {
                throw SignatureOwnerShipException.SenderMailAddressMismatch
            }
        } catch (e: Exception) {
            // Every exception, including the ownership ones thrown above, is logged and rethrown
            // unchanged.
            Timber.e("Signer certificate does not match with the email sender")
            throw e
        }
    }

    @Throws(MessagingException::class)
    fun parseCmsDocument(cmsBytes: ByteArray): ByteArrayInputStream {
        val mimeMessage: MimeMessage = MimeMessage(
            Session.getInstance(Properties()), ByteArrayInputStream(
                cmsBytes
            )
        )
        // The cast throws ClassCastException if the raw stream is of another type.
        return mimeMessage.rawInputStream as ByteArrayInputStream
    }

    @Throws(MessagingException::class)
    fun parseExtension(mimeMessageRaw: ByteArray): String? {
        val mimeMessage = MimeMessage(Session.getInstance(Properties()), ByteArrayInputStream(mimeMessageRaw))
        // Headers are scanned in order. For a value like attachment; filename=report.pdf the
        // result is pdf, and with no matching header it is null.
        return mimeMessage.allHeaders.toList().firstOrNull {
            it.value.contains("attachment")
        }?.let { header ->
            header.value?.substringAfterLast(".")
        }
    }

}
