package com.ibm.ega.android.communication.factory

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.JsonAble
import com.ibm.ega.android.communication.models.mapper.Base64ValueAdapter
import com.ibm.ega.android.communication.models.mapper.CertificateAdapter
import java.security.cert.X509Certificate

/**
 * The builder is mutated in place, so each Gson below inherits every setting applied before it;
 * reordering these properties changes what each one registers.
 */
@Deprecated("Use DI instead")
object GsonFactory {

    /**
     * Shared builder; every Gson below is created from this same instance.
     */
    private val gson: GsonBuilder = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        .registerTypeAdapter(Base64Value::class.java, Base64ValueAdapter())
        .registerTypeHierarchyAdapter(X509Certificate::class.java, CertificateAdapter())

    /**
     * Gson for general usage
     */
    val default: Gson = gson.disableHtmlEscaping().create()

    /**
     * Gson that deserializes [JsonAble] with its own deserializer
     */
    val timeline: Gson = gson.registerTypeAdapter(
        JsonAble::class.java,
        JsonAble.deserializer
    ).create()

    /**
     * Created last from the same builder, so it also has HTML escaping disabled and the JsonAble
     * deserializer, like timeline.
     */
    val timelineMapper: Gson = gson.create()
}
