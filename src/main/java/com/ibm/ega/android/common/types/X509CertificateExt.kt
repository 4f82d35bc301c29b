/*
 * Converts a JCA X509Certificate into a Bouncy Castle holder so its subject can be read as an
 * X500Name.
 */
package com.ibm.ega.android.common.types

import java.security.cert.CertificateEncodingException
import java.security.cert.X509Certificate
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder

@Throws(CertificateEncodingException::class)
fun X509Certificate.extractSubject(): X500Name = JcaX509CertificateHolder(this).subject
