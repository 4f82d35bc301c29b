/*
 * Parses a signed S/MIME multipart with Bouncy Castle, reads its embedded certificate store and
 * maps each signer to one certificate picked out by an anonymous Selector. MessagingException or
 * CMSException surfaces when the content cannot be parsed as signed data.
 */
package com.ibm.ega.android.common.types

import javax.mail.MessagingException
import javax.mail.internet.MimeMultipart
import kotlin.Pair
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cms.CMSException
import org.bouncycastle.cms.SignerInformation
import org.bouncycastle.mail.smime.SMIMESigned
import org.bouncycastle.util.Selector

@Throws(MessagingException::class, CMSException::class)
fun MimeMultipart.extractCertificates(): List<Pair<SignerInformation, X509CertificateHolder>> {
    val smimeSignedData = SMIMESigned(this)
    // If no certificate in this store matches a signer, iterator().next() throws
    // NoSuchElementException, and if several match, the first one is used.
    val certificates = smimeSignedData.certificates

    // Pair every signer with the certificate matching its issuer and serial number
    return smimeSignedData.signerInfos.map { signer: SignerInformation ->
        signer to certificates.getMatches(object : Selector<X509CertificateHolder> {
            override fun `match`(obj: X509CertificateHolder?): Boolean {
                if (obj is X509CertificateHolder) {
                    // Issuer name and serial number are read from the certificate's own ASN.1
                    // structure so they can be compared with the signer identifier.
                    val signerSerialNumberAndName: IssuerAndSerialNumber = IssuerAndSerialNumber(obj.toASN1Structure())
                    return (signerSerialNumberAndName.name == signer.sid.issuer) && (signerSerialNumberAndName.serialNumber.value == signer.sid.serialNumber)
                }
                return false
            }

            // The selector holds no state of its own, so the same instance serves as its clone.
            override fun clone(): Any {
                return this
            }
        }).filterIsInstance<X509CertificateHolder>().iterator().next()
    }
}
