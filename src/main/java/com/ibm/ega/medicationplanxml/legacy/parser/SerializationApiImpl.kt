/*
 * Provides medication plan serialization through one lazily created instance. Writing is handed
 * straight to SerializationApiImplProcessing. Reading turns the payload string into a byte stream
 * and lets the same helper parse it for the given version. I/O, XML pull, argument and state
 * failures are all logged and reported to callers as a DeserializeException.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

import com.ibm.ega.medicationplanxml.legacy.exceptions.DeserializeException
import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.charset.Charset
import org.xmlpull.v1.XmlPullParserException

class SerializationApiImpl
/**
 * Constructor must not be public in order to allow singleton pattern
 */
private constructor() : SerializationApi {

    override fun toDataMatrixPayload(medicationplan: Medicationplan): String {
        return SerializationApiImplProcessing.writeMedicationplan(medicationplan)
    }

    override fun fromDataMatrixPayload(payload: String, medicationplanVersion: Long): Medicationplan {
        try {
            // The string is encoded as UTF-8 bytes because the reader takes a byte stream, and the
            // version is passed through unchanged.
            val medicationplanInput = ByteArrayInputStream(payload.toByteArray(Charset.forName("UTF-8")))
            val medicationplan = SerializationApiImplProcessing.readMedicationplan(medicationplanInput, medicationplanVersion)
            // Closing a ByteArrayInputStream has no effect, so skipping this call on the failure
            // paths leaks nothing.
            medicationplanInput.close()
            return medicationplan
        } catch (e: IOException) {
            // All four catch blocks log the error and rethrow the same DeserializeException with
            // the original as its cause, so callers handle only one exception type.
            MedicationPlanXMLParserLegacyLogger.e(SerializationApiImpl::class.java.simpleName + ": Couldn't parse the medicationplan", e)
            throw DeserializeException("Couldn't parse the payload of the medicationplan data-matrix", e)
        } catch (e: XmlPullParserException) {
            MedicationPlanXMLParserLegacyLogger.e(SerializationApiImpl::class.java.simpleName + ": Couldn't parse the medicationplan", e)
            throw DeserializeException("Couldn't parse the payload of the medicationplan data-matrix", e)
        } catch (e: IllegalArgumentException) {
            MedicationPlanXMLParserLegacyLogger.e(SerializationApiImpl::class.java.simpleName + ": Couldn't parse the medicationplan", e)
            throw DeserializeException("Couldn't parse the payload of the medicationplan data-matrix", e)
        } catch (e: IllegalStateException) {
            MedicationPlanXMLParserLegacyLogger.e(SerializationApiImpl::class.java.simpleName + ": Couldn't parse the medicationplan", e)
            throw DeserializeException("Couldn't parse the payload of the medicationplan data-matrix", e)
        }
    }

    companion object {
        private var impl: SerializationApi? = null

        /**
         * Get the instance of SerializationApi
         */
        val instance: SerializationApi
            get() {
                // The instance is created on first access and reused afterwards, and the private
                // constructor leaves this getter as the only way to get one.
                if (impl == null) {
                    impl = SerializationApiImpl()
                }
                return impl as SerializationApi
            }
    }
}
