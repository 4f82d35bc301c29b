/*
 * Host stand-in for the native OpenSSL library behind com.ibm.ega.android_openssl.OpenSSL (libcrypto,
 * libssl and its JNI "security" library, which can't be had here): a Robolectric shadow that gives the
 * S/MIME methods the KV-Connect mail path calls (decrypt, verify, extractSigner) bodies in BouncyCastle
 * and skips the loading of the native libraries. Registered in src/test/resources/robolectric.properties.
 */
package standin;

import com.ibm.ega.android_openssl.OpenSSL;
import com.ibm.ega.android_openssl.OpenSSLException;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.mail.smime.SMIMESigned;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.util.io.Streams;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Each method parses the message text into a JavaMail MimeMessage, hands it to BouncyCastle's CMS
 * or S/MIME classes, and turns any other failure into an OpenSSLException holding that exception's
 * string form. verify accepts a signer only when its certificate equals a trusted certificate or
 * has a signature checked by one whose subject names its issuer, which is a single step and not a
 * longer chain. The certificate argument of verify and extractSigner is not read here.
 * extractSigner returns only the first signer's certificate.
 */
@Implements(OpenSSL.class)
public class ShadowOpenSSL {

    /** The native libraries are not loaded: this shadow stands in for them. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** The content of an S/MIME enveloped message, decrypted for the recipient of that certificate. */
    @Implementation
    protected byte[] decrypt(String encryptedMessage, String privateKey, String certificate) throws OpenSSLException {
        try {
            // As OpenSSL's SMIME_read does, the body is read as base64 whatever its Content-Transfer-Encoding header says.
            CMSEnvelopedData enveloped = new CMSEnvelopedData(Base64.getMimeDecoder().decode(Streams.readAll(mime(encryptedMessage).getRawInputStream())));
            RecipientInformation recipient = enveloped.getRecipientInfos().get(new JceKeyTransRecipientId(certificate(certificate)));
            if (recipient == null) {
                throw new OpenSSLException("no recipient for the certificate");
            }
            return recipient.getContent(new JceKeyTransEnvelopedRecipient(privateKey(privateKey)));
        } catch (OpenSSLException e) {
            throw e;
        } catch (Exception e) {
            throw new OpenSSLException(String.valueOf(e));
        }
    }

    /** The signed content (the MIME entity) of a multipart/signed message whose signers chain to the trusted certificates. */
    @Implementation
    protected byte[] verify(String signedMessage, String certificate, String[] trustedCertificates) throws OpenSSLException {
        try {
            SMIMESigned signed = new SMIMESigned((MimeMultipart) mime(signedMessage).getContent());
            for (SignerInformation signer : signed.getSignerInfos().getSigners()) {
                X509Certificate signerCertificate = signerOf(signed, signer);
                boolean trusted = false;
                for (String pem : trustedCertificates) {
                    X509Certificate anchor = certificate(pem);
                    trusted |= anchor.equals(signerCertificate) || issued(signerCertificate, anchor);
                }
                if (!trusted || !signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(signerCertificate))) {
                    throw new OpenSSLException("signature verification failure");
                }
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            signed.getContent().writeTo(content);
            return content.toByteArray();
        } catch (OpenSSLException e) {
            throw e;
        } catch (Exception e) {
            throw new OpenSSLException(String.valueOf(e));
        }
    }

    /** The signer's certificate of a multipart/signed message, PEM encoded. */
    @Implementation
    protected byte[] extractSigner(String encryptedMessage, String certificate) throws OpenSSLException {
        try {
            SMIMESigned signed = new SMIMESigned((MimeMultipart) mime(encryptedMessage).getContent());
            StringWriter pem = new StringWriter();
            try (JcaPEMWriter writer = new JcaPEMWriter(pem)) {
                writer.writeObject(signerOf(signed, signed.getSignerInfos().getSigners().iterator().next()));
            }
            return pem.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new OpenSSLException(String.valueOf(e));
        }
    }

    private static MimeMessage mime(String text) throws Exception {
        return new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @SuppressWarnings("unchecked")
    private static X509Certificate signerOf(SMIMESigned signed, SignerInformation signer) throws Exception {
        for (Object holder : signed.getCertificates().getMatches(signer.getSID())) {
            return new JcaX509CertificateConverter().getCertificate((X509CertificateHolder) holder);
        }
        throw new IllegalStateException("signer certificate not found");
    }

    private static boolean issued(X509Certificate certificate, X509Certificate issuer) {
        try {
            certificate.verify(issuer.getPublicKey());
            return certificate.getIssuerX500Principal().equals(issuer.getSubjectX500Principal());
        } catch (Exception e) {
            return false;
        }
    }

    private static X509Certificate certificate(String pem) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
    }

    private static PrivateKey privateKey(String pem) throws Exception {
        Object key = new PEMParser(new StringReader(pem)).readObject();
        JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
        return key instanceof PEMKeyPair ? converter.getKeyPair((PEMKeyPair) key).getPrivate() : converter.getPrivateKey((PrivateKeyInfo) key);
    }
}
