/*
 * Converts X.509 certificates to and from JSON strings for Gson. Serializing takes the
 * certificate's DER bytes and turns them into text with Base64Provider.from. Deserializing turns
 * the text back into bytes with Base64Provider.to and parses them with a CertificateFactory. A
 * round trip only works when Base64Provider.to reverses Base64Provider.from.
 */
package com.ibm.ega.android.communication.models.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.encryption.Base64Provider
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

internal class CertificateAdapter : JsonSerializer<X509Certificate>,
    JsonDeserializer<X509Certificate> {

    /**
     * Deserialize to x509 certificate
     */
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): X509Certificate {
        // A new "X509" factory is fetched on every call. generateCertificate throws
        // CertificateException for bytes that are not a certificate, and the cast assumes the
        // factory returns an X509Certificate.
        return CertificateFactory.getInstance("X509").generateCertificate(
            ByteArrayInputStream(Base64Provider.to(json.asString))
        ) as X509Certificate
    }

    /**
     * Serialize x509 certificate to base64 encoded value
     */
    override fun serialize(
        src: X509Certificate,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // For an X509Certificate, encoded is the DER encoding of the whole certificate.
        return JsonPrimitive(Base64Provider.from(src.encoded))
    }
}
