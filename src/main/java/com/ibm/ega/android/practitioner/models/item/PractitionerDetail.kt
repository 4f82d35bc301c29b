package com.ibm.ega.android.practitioner.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.items.Address
import com.ibm.ega.android.communication.models.items.HumanName
import java.util.Date

/**
 * Models used by DTO for practitioner details
 * @property localIdentifier An internal local identifier of the current practitioner
 * @property identifier An internal identifier of the current practitioner
 * @property geoLat Latitude of the geolocation
 * @property geoLong Longitude of the geolocation
 * @property telecom Contact details used for the practitioner
 * @property organizationName The name of the organization related to the practitioner
 * @property address The address of the practitioner
 * @property gender The gender of the practitioner
 * @property name Name of the practitioner
 * @property additionalSurgeryInfo Additional information about the surgery hours
 * @property surgeryDays List of days when the surgery is open
 * @property permanentlyClosed Indicator if the practitioner has ceased his surgery time
 * @property type Type of the practitioner
 * @property updated When was the data last updated
 * @constructor
 */
data class PractitionerDetail(
        override val localIdentifier: String = "NONE",
        override val identifier: String = "NONE",
        val geoLat: Double?,
        val geoLong: Double?,
        val telecom: ContactPoint,
        val organizationName: String?,
        val address: Address?,
        val gender: String?,
        val name: HumanName? = null,
        val additionalSurgeryInfo: String?,
        val surgeryDays: List<SurgeryDay> = emptyList(),
        val permanentlyClosed: Boolean = false,
        val type: PractitionerDetailType?,
        val updated: Date?
) : EgaIdentifierProvider
{
}
