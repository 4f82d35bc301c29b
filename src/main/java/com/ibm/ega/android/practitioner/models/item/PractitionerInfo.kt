package com.ibm.ega.android.practitioner.models.item

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import org.threeten.bp.ZonedDateTime

/**
 * Supportive type that contains information of a practitioner and optionally its [Practitioner] or/and [Organization]
 */
interface PractitionerInfo {
    /**
     * [Either] the [Practitioner] resource or [EgaError]
     */
    val practitioner: Either<EgaError, Practitioner>?
    /**
     * [Either] the [Organization] resource or [EgaError]
     */
    val organization: Either<EgaError, Organization>?
    /**
     * BSNR, if available
     */
    val bsnr: String?
    /**
     * LANR, if available
     */
    val lanr: String?
    /**
     * ZANR, if available
     */
    val zanr: String?
    /**
     * KZV, if available
     */
    val kzv: String?
    /**
     * Date used for sorting, or null if there is none
     */
    val sortDate: ZonedDateTime?
}
