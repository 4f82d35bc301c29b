/*
 * Turns appointment-linked and encounter-linked procedures into one CheckupPresentation shape,
 * each titled with the group name fixed at construction. Both overloads take the date and author
 * from the procedure. They differ in where the identifier and doctor come from and in the checkup
 * type they set.
 */
package com.ibm.health.ega.ui.checkup.group.presentation

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.health.ega.ui.checkup.CheckupType

class CheckupGroupPresentationMapper(private val groupName: String) {

    /**
     * Manual entries use the appointment identifier. Doctor is the first participant's actor name,
     * or null when there are no participants or any link is missing.
     */
    fun toCheckupPresentation(appointmentProcedure: AppointmentProcedure): CheckupPresentation {
        return CheckupPresentation(
            identifier = appointmentProcedure.appointment.identifier,
            title = groupName,
            date = appointmentProcedure.procedure.date?.toLocalDate(),
            doctor = appointmentProcedure.appointment.participant.firstOrNull()?.actor?.name?.text,
            author = appointmentProcedure.procedure.meta?.author ?: Author.Unknown(),
            checkupType = CheckupType.MANUAL
        )
    }

    /**
     * Imported entries take the doctor from the encounter practitioner. A missing author becomes
     * Author.Unknown(), so author is never null.
     */
    fun toCheckupPresentation(encounterProcedure: EncounterProcedure): CheckupPresentation {
        return CheckupPresentation(
            identifier = encounterProcedure.encounter.identifier,
            title = groupName,
            date = encounterProcedure.procedure.date?.toLocalDate(),
            doctor = encounterProcedure.encounter.practitioner?.name?.text,
            author = encounterProcedure.procedure.meta?.author ?: Author.Unknown(),
            checkupType = CheckupType.IMPORTED
        )
    }
}
