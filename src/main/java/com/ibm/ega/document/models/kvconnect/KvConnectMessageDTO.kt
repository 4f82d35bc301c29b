/*
 * Pairs a message id and email with the sender's X.509 certificate.
 */
package com.ibm.ega.document.models.kvconnect

import java.security.cert.X509Certificate

data class KvConnectMessageDTO(
    val id: String,
    val email: String,
    val senderCertificate: X509Certificate
)
