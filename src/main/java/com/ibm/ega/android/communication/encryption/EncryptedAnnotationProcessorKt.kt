/*
 * Two LruCaches of ten classes each: one finds a class's copy method by name, the other loads that
 * method's Kotlin parameter metadata, each computed on a cache miss.
 */
@file:JvmName("EncryptedAnnotationProcessorKt")

package com.ibm.ega.android.communication.encryption

import androidx.collection.LruCache
import java.lang.reflect.Method
import kotlinx.reflect.lite.ParameterMetadata
import kotlinx.reflect.lite.ReflectionLite

internal val parametersCache: LruCache<Class<*>, List<ParameterMetadata>> = object : LruCache<Class<*>, List<ParameterMetadata>>(10) {
    override fun create(key: Class<*>): List<ParameterMetadata> {
        // Reads copyFunctionCache for the same key, so a class without copy fails there first;
        // missing metadata throws IllegalStateException.
        return  ReflectionLite
            .loadClassMetadata(key)
            ?.getFunction(copyFunctionCache[key]!!)
            ?.parameters ?: throw IllegalStateException()

    }
}

internal val copyFunctionCache: LruCache<Class<*>, Method> = object : LruCache<Class<*>, Method>(10) {
    override fun create(key: Class<*>): Method {
        return key
            .declaredMethods
            .lastOrNull { it.name == "copy" }
            ?: throw EncryptedAnnotationProcessor.NoSuitableCopyMethodException("NoSuitableCopyMethodException in: ${key.canonicalName}")
    }
}
