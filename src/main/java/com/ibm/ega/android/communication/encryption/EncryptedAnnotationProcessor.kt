/*
 * Encrypts or decrypts the @Encrypted values of an object by reading its declared fields through
 * reflection and returning a new instance built by its copy method, rather than writing fields in
 * place. encrypt and decrypt differ only in the EncryptionMode they pass to encryptObject.
 * encryptObject pairs each copy parameter with the field of the same name, runs each value through
 * getValue, and invokes copy with the results. getValue recurses into annotated nested objects and
 * list elements, so at each level only the fields marked @Encrypted are transformed. Copy methods
 * and their parameter metadata come from the shared caches in EncryptedAnnotationProcessorKt.
 */
package com.ibm.ega.android.communication.encryption

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlinx.reflect.lite.ParameterMetadata

class EncryptedAnnotationProcessor {

    companion object {
        fun default() = EncryptedAnnotationProcessor()

        /**
         * Each mode unwraps a Base64Value to bytes, passes them to the encryptor and wraps the
         * output again; only the encryptor method called differs.
         */
        private sealed class EncryptionMode {

            class Encrypt : EncryptionMode() {

                override fun applyEncryptionTransformation(base64Value: Base64Value, symmetricKeyEncryptor: SymmetricEncryptor): Base64Value {
                    return base64Value.byteArray
                        .let { symmetricKeyEncryptor.encrypt(it) }
                        .let { Base64Value.from(it) }
                }
            }

            class Decrypt : EncryptionMode() {

                override fun applyEncryptionTransformation(base64Value: Base64Value, symmetricKeyEncryptor: SymmetricEncryptor): Base64Value {
                    return base64Value.byteArray
                        .let { symmetricKeyEncryptor.decrypt(it) }
                        .let { Base64Value.from(it) }
                }
            }

            @Throws(SymmetricKeyEncryptorException::class)
            abstract fun applyEncryptionTransformation(base64Value: Base64Value, symmetricKeyEncryptor: SymmetricEncryptor): Base64Value
        }
    }

    class NoSuitableCopyMethodException(val s: String) : Exception(s)

    /**
     * Any exception, such as a missing copy method or an encryptor failure, becomes a Left that
     * keeps it as the cause, and a null result from encryptObject also becomes a Left.
     */
    fun <T : Any> encrypt(objectToEncrypt: T, symmetricKeyEncryptor: SymmetricEncryptor): Either<EgaError, T> {
        return try {
            encryptObject(objectToEncrypt, symmetricKeyEncryptor, EncryptionMode.Encrypt())?.let { Either.Right(it) } ?: Either.Left(
                ErrorType.exception(IllegalStateException("Failed to encrypt ${objectToEncrypt::class.java.canonicalName}"))
            )
        } catch (ex: Exception) {
            val restoredObject: Either<EgaError, T> = Either.Left(
                ErrorType.exception(IllegalStateException("Failed to encrypt ${objectToEncrypt::class.java.canonicalName}", ex))
            )
            restoredObject
        }
    }

    fun <T : Any> decrypt(objectToEncrypt: T, symmetricKeyEncryptor: SymmetricEncryptor): Either<EgaError, T> {
        return try {
            encryptObject(objectToEncrypt, symmetricKeyEncryptor, EncryptionMode.Decrypt())?.let { Either.Right(it) } ?: Either.Left(
                ErrorType.exception(IllegalStateException("Failed to decrypt ${objectToEncrypt::class.java.canonicalName}"))
            )

        } catch (ex: Exception) {
            val restoredObject: Either<EgaError, T> = Either.Left(
                ErrorType.exception(IllegalStateException("Failed to decrypt ${objectToEncrypt::class.java.canonicalName}", ex))
            )
            restoredObject
        }
    }

    // Rebuilds the object through its data class copy function, transforming the values of @Encrypted fields
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    private fun <T : Any> encryptObject(objectToEncrypt: T?, symmetricKeyEncryptor: SymmetricEncryptor, mode: EncryptionMode): T? {
        if (objectToEncrypt == null) return null

        // The copy method is fetched before the parameters because parametersCache builds its
        // entry from copyFunctionCache; a class without a copy method throws here.
        val copyFunction: Method = copyFunctionCache[objectToEncrypt::class.java]!!
        val fieldAnnotationValues: Map<String, Pair<Any?, Boolean>> = getDeclaredFieldsValuesAnnotations(objectToEncrypt)
        val copyParameterValues: List<ParameterMetadata> = parametersCache[objectToEncrypt::class.java]!!

        // Arguments follow the order of copy's parameters; for example, with field a (an annotated
        // Base64Value) and field b (a plain String), copy is invoked with (transformed a, b).
        return copyParameterValues.map { fieldAnnotationValues[it.name] }
            .map { getValue(it, symmetricKeyEncryptor, mode) }
            .let { copyFunction.invoke(objectToEncrypt, *it.toTypedArray()) as T }
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    private fun getValue(valueAnnotation: Pair<Any?, Boolean>?, symmetricKeyEncryptor: SymmetricEncryptor, mode: EncryptionMode): Any? {
        // A copy parameter with no declared field of the same name aborts the whole rebuild with
        // this exception.
        if (valueAnnotation == null) throw NoSuitableCopyMethodException("NoSuitableCopyMethodException: valueAnnotation == null")

        val (value, hasAnnotation) = valueAnnotation

        // For an annotated list, each Base64Value element goes through the mode and every other
        // element is rebuilt recursively; an annotated null stays null, and an unannotated value
        // passes through unchanged.
        return when {
            hasAnnotation && value is Base64Value -> mode.applyEncryptionTransformation(value, symmetricKeyEncryptor)
            hasAnnotation && value is List<*> -> value.map {
                if (it is Base64Value) mode.applyEncryptionTransformation(it, symmetricKeyEncryptor)
                else encryptObject(it, symmetricKeyEncryptor, mode)
            }
            hasAnnotation && value != null -> encryptObject(value, symmetricKeyEncryptor, mode)
            else -> if (!hasAnnotation) value else null
        }
    }

    @Throws(IllegalAccessException::class)
    private fun getDeclaredFieldsValuesAnnotations(obj: Any): Map<String, Pair<Any?, Boolean>> {
        // Only fields declared on the object's own class are read, not inherited ones; making them
        // accessible lets private backing fields be read.
        val declaredFields: Array<Field> = obj::class.java.declaredFields
        declaredFields.forEach { it.isAccessible = true }
        return declaredFields.map { it.name to Pair(it.get(obj), it.isAnnotationPresent(Encrypted::class.java)) }.toMap()
    }
}
