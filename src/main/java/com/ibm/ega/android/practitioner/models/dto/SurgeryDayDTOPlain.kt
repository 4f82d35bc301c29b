package com.ibm.ega.android.practitioner.models.dto

import com.google.gson.annotations.SerializedName

/**
 * Models used by DTO for practitioner details
 * @property title Title of day
 * @property hourList List of hours
 * @constructor
 */
data class SurgeryDayDTOPlain (
        val title: String?,
        @SerializedName("hour_List") val hourList: List<SurgeryHourDTOPlain>?)
