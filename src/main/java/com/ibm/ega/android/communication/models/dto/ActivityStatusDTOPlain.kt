/*
 * Gson's SerializedName maps the lowercase JSON status strings to these constants, which then
 * convert to the domain ActivityStatus.
 */
package com.ibm.ega.android.communication.models.dto

import com.google.gson.annotations.SerializedName
import com.ibm.ega.android.communication.models.items.ActivityStatus

enum class ActivityStatusDTOPlain {

    @SerializedName("draft")
    DRAFT,

    @SerializedName("active")
    ACTIVE,

    @SerializedName("retired")
    RETIRED,

    @SerializedName("unknown")
    UNKNOWN;

    /**
     * The when has no else branch, so adding a constant fails compilation until it is mapped here.
     */
    fun toActivityStatus(): ActivityStatus = when(this) {
        DRAFT -> ActivityStatus.DRAFT
        ACTIVE -> ActivityStatus.ACTIVE
        RETIRED -> ActivityStatus.RETIRED
        UNKNOWN -> ActivityStatus.UNKNOWN
    }
}
