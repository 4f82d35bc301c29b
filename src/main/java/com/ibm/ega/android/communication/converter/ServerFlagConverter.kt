/*
 * Builds a ServerFlag.Synced from an optional meta record and an optional string; the reverse
 * direction is not supported, and from() always throws UnsupportedOperationException.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ServerFlagConverter @Inject constructor() :
    ModelConverter<Pair<MetaDTO?, String?>, ServerFlag> {

    override fun to(objFrom: Pair<MetaDTO?, String?>): ServerFlag {

        // A missing meta record gives null created and update times, and a null string becomes
        // "0".
        return ServerFlag.Synced(
            objFrom.first?.created?.toZonedDateTime(),
            objFrom.first?.lastUpdate?.toZonedDateTime(), objFrom.second ?: "0")
    }

    override fun from(objOf: ServerFlag): Pair<MetaDTO?, String?> {
        throw UnsupportedOperationException()
    }
}
