/*
 * Converts between the Immunization domain model and its timeline item, with no injected
 * dependencies. The forward direction copies identifiers, server flag and author. The reverse
 * direction builds an Immunization with empty codes and null fields, so a round trip loses the
 * vaccine text, practitioner and author.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.ImmunizationTimelineItem
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationReasonCode
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * Converter from [Immunization] to [ImmunizationTimelineItem]
 * && Converter from [ImmunizationTimelineItem] to [Immunization] with loss of data.
 */
class TimelineImmunizationConverter: ModelConverter<Immunization, ImmunizationTimelineItem> {
    /**
     * A LocalDate becomes start-of-day in the device's default zone, so the result depends on that
     * zone. For example, 2020-03-01 under UTC+1 gives 2020-03-01T00:00+01:00.
     */
    override fun to(objFrom: Immunization): ImmunizationTimelineItem {
        return ImmunizationTimelineItem(
            objFrom.identifier,
            objFrom.localIdentifier,
            objFrom.vaccineCode.text,
            objFrom.date?.atStartOfDay(ZoneId.systemDefault()),
            objFrom.practitioner?.name?.text ?: "",
            objFrom.serverFlag,
            objFrom.meta?.author ?: Author.Unknown()
        )
    }

    /**
     * Vaccine and reason codes are set to their empty values, and three fields are left null. A
     * missing date becomes today's LocalDate.now(), so the result cannot reproduce the original
     * immunization.
     */
    @Deprecated("fetch the real object from the interactor instead rather than converting")
    override fun from(objOf: ImmunizationTimelineItem): Immunization {
        return Immunization(
            objOf.localIdentifier,
            objOf.identifier,
            ImmunizationVaccineCode.empty,
            null,
            objOf.date?.toLocalDate() ?: LocalDate.now(),
            null,
            null,
            reasonCode = ImmunizationReasonCode.empty,
            serverFlag = objOf.serverFlag
        )
    }
}
