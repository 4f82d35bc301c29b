package com.ibm.ega.android.kvconnect.data.repositories.kvconnect

import java.io.StringWriter
import org.bouncycastle.openssl.jcajce.JcaPEMWriter
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.util.io.pem.PemObject

internal fun PKCS10CertificationRequest.text() =
    PemObject("CERTIFICATE REQUEST", encoded).let { pem ->
        StringWriter().let { stringWriter ->
            JcaPEMWriter(stringWriter).let { pemWriter ->
                pemWriter.writeObject(pem)
                pemWriter.close()
                stringWriter.close()
                stringWriter.toString()
            }
        }
    }
