/*
 * Decrypts and verifies KVConnect mails received as two nested S/MIME layers, then turns the
 * result into app messages. decrypt runs in this order through OpenSSL: decrypt the outer layer,
 * verify it against the recipient certificate and KVConnect chain, decrypt the inner layer,
 * extract its signer, verify the inner layer with that signer added, and check the sender address.
 * It returns a new DTO holding the decrypted mail and its single embedded certificate. toItem
 * casts the mail content to a multipart, so it takes that decrypted DTO. It then reads the sender
 * from the certificate subject and saves matching body parts as temp files under tempDir.
 */
package com.ibm.ega.android.kvconnect.data.repositories.kvconnect

import android.annotation.SuppressLint
import android.os.Build
import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.errors.BuildVersionNotSupportedException
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.android.common.types.extractCertificates
import com.ibm.ega.android.common.types.extractSubject
import com.ibm.ega.android.common.util.PEMUtils
import com.ibm.ega.android.common.util.SMimeHandler
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import com.ibm.ega.android_openssl.OpenSSL
import com.ibm.ega.android_openssl.OpenSSLException
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO
import java.io.File
import java.io.IOException
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.Properties
import javax.mail.Session
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import timber.log.Timber

/**
 *  Transformer class for Messages + Attachments
 */
@SuppressLint("ObsoleteSdkInt")
class KVConnectMessageTransformer(private val tempDir: File) {

    /**
     * Assigned at the start of each decrypt call. Reading it before any decrypt call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var openssl: OpenSSL

    fun toItem(dto: KvConnectMessageDTO): KVConnect.Message {
        val mailSession = javax.mail.Session.getInstance(Properties())
        // Throws ClassCastException when the top-level content is not multipart, for example a
        // mail that is still encrypted.
        val mime = javax.mail.internet.MimeMessage(mailSession, dto.email.byteInputStream()).content as javax.mail.internet.MimeMultipart
        val signerCertificate: X509Certificate = dto.senderCertificate
        // Null when the first body part is not itself a multipart, and then the message gets null
        // attachments instead of an empty list.
        val content = extractContent(mime)
        val subject = signerCertificate.extractSubject()
        return KVConnect.Message(
            id = dto.id,
            sender = KVConnect.Sender(
                rdn(subject, BCStyle.EmailAddress),
                rdn(subject, BCStyle.CN),
                signerCertificate
            ),
            attachments = content?.extractAttachments(tempDir)
        )
    }

    fun decrypt(dto: KvConnectMessageDTO, using: EgaKeyPair, recipientCertificate: X509Certificate, kvConnectCertificateChain: List<X509Certificate>): Either<EgaError, KvConnectMessageDTO> {

        // API 22 and below fail with an exception, not with a Left value.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            throw BuildVersionNotSupportedException("Currently KvConnect is not supported for Lollipop")
        }
        openssl = OpenSSL()

        Timber.d("Start decrypting and verifying email ${dto.id}")
        val mailSession = Session.getInstance(Properties())
        val privateKey = using.privateKey
        val certChainPem = kvConnectCertificateChain.map { it.toPem() }
        val recipCert = recipientCertificate.toPem()

        var mailContent: String

        /**
         * Start decrypt the main message
         */
        Timber.d("Decrypting outer message")
        try {
            // Both decrypt calls use the same private key and recipient certificate, so both
            // layers must be encrypted for this recipient.
            mailContent = openssl
                .decrypt(dto.email, privateKey.toPem(), recipCert).toString(Charsets.UTF_8)
        } catch (ex: OpenSSLException) {
            Timber.e("Decryption failed with ${ex.message}")
            throw ex
        }

        /**
         * Verify the outer message and take its signed content
         */
        Timber.d("Verify outer mail")
        var outerContent: String
        try {
            // Returns the signed content, which is the inner encrypted message wrapped with its
            // own headers.
            outerContent = openssl.verify(
                mailContent,
                recipCert,
                *certChainPem.toTypedArray()
            ).toString(Charsets.UTF_8)
        } catch (ex: OpenSSLException) {
            Timber.e("Verification failed with ${ex.message}")
            throw ex
        }

        /**
         * Cut the first empty-line separator (CRLF CRLF) out of the verified outer content,
         * keeping its last character
         */
        Timber.d("Decrypting inner mail")
        // The Kotlin string holds escaped backslashes, so the regex matches a literal CR LF CR LF.
        // removeRange excludes the end index. For "A\r\n\r\nB" the match spans 1..4,
        // removeRange(1, 4) drops three characters, and "A\nB" remains.
        val separator = "\\r\\n\\r\\n".toRegex().find(outerContent)
        if (separator != null) {
            outerContent = outerContent.removeRange(separator.range.first, separator.range.last)
        }

        /**
         * decrypt the inner message encrypted for KvConnect
         */
        try {
            mailContent = openssl.decrypt(
                outerContent,
                privateKey.toPem(), recipCert
            ).toString(Charsets.UTF_8)
        } catch (ex: OpenSSLException) {
            Timber.e("Decryption failed with ${ex.message}")
            throw ex
        }

        /**
         * Extract the certificate of the inner message's signer
         */
        Timber.d("Extract signers cert")
        var senderCert: String
        try {
            // Reads the signer without checking it, so that it can join the chain for the next
            // verify.
            senderCert = openssl.extractSigner(mailContent, recipCert).toString(Charsets.UTF_8)
        } catch (ex: OpenSSLException) {
            Timber.e("Extracting signers cert failed with ${ex.message}")
            throw ex
        }
        /**
         * Add the signer certificate to the certificate chain
         */
        Timber.d("Verify inner mail")
        // Copied so that certChainPem itself is left unchanged.
        val fullCertificateChainPem = certChainPem.toMutableList()
        fullCertificateChainPem.add(senderCert)

        /**
         * Verify the inner message as well as content of the inner message
         */
        try {
            // The verified output is discarded. Only the exception on failure matters here.
            openssl.verify(
                mailContent, recipCert, *fullCertificateChainPem.toTypedArray()
            ).toString(Charsets.UTF_8)
        } catch (ex: OpenSSLException) {
            Timber.e("Verification failed with ${ex.message}")
            throw ex
        }

        /**
         * After successful verification and decryption check if the sender cert
         * from the message header belongs to the given email address
         */
        Timber.d("Verify signer certificate")
        val mimeframe = MimeMessage(mailSession, mailContent.byteInputStream())
        val multipartContent = mimeframe.content as javax.mail.internet.MimeMultipart
        // The From address comes from the verified outer content, while the signed parts come from
        // the inner message. first() throws when the outer content has no From header.
        SMimeHandler.verifyOwnerShip(
            (MimeMessage(mailSession, outerContent.byteInputStream()).from.first() as InternetAddress).address,
            multipartContent
        )
        Timber.d("Finished decrypting and verifying email")
        // Always returns Right. Every failure above is rethrown instead of being returned as a
        // Left.
        return Either.right(
            KvConnectMessageDTO(
                id = dto.id, email = mailContent, senderCertificate = extractCertificate(
                    multipartContent
                )
            )
        )
    }

    private fun PrivateKey.toPem(): String = PEMUtils.toPem(this)

    private fun X509Certificate.toPem(): String = PEMUtils.toPem(this)

    /**
     * The result of mkdirs is ignored. The isDirectory check afterwards catches both a failed
     * mkdirs and a path that is a regular file.
     */
    private fun createTempFile(tempDir: File, ofExtension: String): File {
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        if (tempDir.isDirectory) {
            return File.createTempFile("_doc", ".$ofExtension", tempDir)
        } else {
            throw IOException("No such directory: ${tempDir.absolutePath}")
        }
    }

    /**
     * Throws unless the multipart holds exactly one certificate, so that the sender identity is
     * never ambiguous.
     */
    private fun extractCertificate(multipartContent: MimeMultipart): X509Certificate {

        val extractCertificates = multipartContent.extractCertificates()
        if (extractCertificates.isEmpty()) {
            throw IllegalStateException("No certificate found in email")
        }
        if (extractCertificates.size > 1)
            throw IllegalStateException("More than one certificate found in email")

        // The second element of the pair is converted into a JCA X509Certificate.
        return JcaX509CertificateConverter().getCertificate(multipartContent.extractCertificates()[0].second);
    }

    private fun extractContent(mime: javax.mail.internet.MimeMultipart): MimeMultipart? {
        try {
            // Any failure, whether an empty multipart or a non-multipart first part, is logged and
            // turns into null.
            return mime.getBodyPart(0).content as javax.mail.internet.MimeMultipart
        } catch (e: Exception) {
            Timber.e(e, "Couldn't extract content")
        }
        return null
    }

    /**
     * Takes the first value of that attribute. A subject without it throws
     * IndexOutOfBoundsException, which makes toItem fail.
     */
    private fun rdn(name: X500Name, objectIdentifier: ASN1ObjectIdentifier): String
            = name.getRDNs(objectIdentifier)[0].first.value.toString()

    // A body part yields one attachment per matching file type
    private fun MimeMultipart.extractAttachments(tempDir: File): List<KvConnectAttachment> =
        (0 until this.count).flatMap {
            (this.getBodyPart(it) as MimeBodyPart).let { bodyPart ->
                val mime = bodyPart.contentType
                // Substring matching, so a content type that contains several FileType mime types
                // gives several attachments. Each one writes the whole part to its own file.
                FileType.values().filter {
                    mime.contains(it.mimeType)
                }.map { fileType ->
                    val tempFile = createTempFile(tempDir, fileType.extension)
                    // A part without a filename gets an empty name instead of null.
                    val fileName = bodyPart.fileName ?: ""
                    bodyPart.saveFile(tempFile)
                    KvConnectAttachment(
                        fileName = fileName,
                        fileType = fileType,
                        file = tempFile
                    )
                }
            }
        }

    companion object {
        private val dtoType = object : TypeToken<KvConnectMessageDTO>() {}
        private val dtoListType = object : TypeToken<List<KvConnectMessageDTO>>() {}
    }
}
