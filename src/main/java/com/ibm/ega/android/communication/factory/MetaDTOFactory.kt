/*
 * Wraps MetaDTO.from in an instance method, so callers get MetaDTO objects through a shared
 * factory object.
 */
package com.ibm.ega.android.communication.factory

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.models.meta.MetaDTO
import org.threeten.bp.ZonedDateTime
import java.security.Key

/**
 * Use the [default] factory to create [MetaDTO] instances.
 */
class MetaDTOFactory {

    /**
     * All arguments pass straight to MetaDTO.from; keyCreationDate falls back to the current zoned
     * time when omitted.
     */
    fun createDto(
        metaDtoVersion: MetaDTO.MetaDTOVersion,
        encryptionFacade: EncryptionFacade,
        keyPair: EgaKeyPair,
        symmetricKey: Key,
        keyCreationDate: ZonedDateTime = ZonedDateTime.now()
    ): MetaDTO = MetaDTO.from(metaDtoVersion, encryptionFacade, keyPair, symmetricKey, keyCreationDate)

    companion object {

        val default = MetaDTOFactory()
    }
}
