/*
 * Holds one appointment's type-specific data together with its identifiers, server flag and meta.
 * It also reports whether the required fields are filled in.
 */
package com.ibm.ega.appointment.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import org.threeten.bp.ZonedDateTime

/**
 * Wrapper object for appointment bundle entries containing type specific data.
 */
data class Appointment(
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    val status: AppointmentStatus,
    val specialty: List<Specialty>,
    val appointmentType: AppointmentType,
    val start: ZonedDateTime? = null,
    val comment: String? = null,
    val participant: List<Participant>,
    val indication: List<Reference>,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider,
    MetaProvider,
    ServerFlagProvider,
    IsCompleteProvider {

    /**
     * Computed once at construction from the constructor values, and copy() evaluates it again
     * because it builds a new instance. An appointment from create() is never complete, since its
     * specialty and participant lists are empty and start is null.
     */
    override val isComplete: Boolean =
        specialty.isNotEmpty() &&
                appointmentType != AppointmentType.empty &&
                start != null &&
                status != AppointmentStatus.Undefined &&
                participant.isNotEmpty()

    companion object {

        // Builds a draft with empty lists, AppointmentType.empty, no start and
        // ServerFlag.Preparing. The identifier keeps its "NONE" default, and the status defaults
        // to Proposed.
        fun create(localId: String, status: AppointmentStatus = AppointmentStatus.Proposed) =
            Appointment(
                localIdentifier = localId,
                status = status,
                specialty = listOf(),
                appointmentType = AppointmentType.empty,
                participant = listOf(),
                indication = listOf(),
                serverFlag = ServerFlag.Preparing
            )
    }
}
