package com.ibm.ega.android.practitioner.models.dto

import com.google.gson.annotations.SerializedName

/**
 * DTO Model
 * @property additional Additional information about Surgery time
 * @property dayList List of day
 * @constructor
 */
data class SurgeryTimeDTOPlain(
        val additional: String? = null,
        @SerializedName("day_list") val dayList: List<SurgeryDayDTOPlain>?)
