/*
 * Gson reads and writes lastUpdated under the serialized name lastUpdate.
 */
package com.ibm.ega.android.anamnesis.models.dto

import com.google.gson.annotations.SerializedName

data class QuestionnaireProgressDTO(val progress: Float?, @SerializedName(value = "lastUpdate") val lastUpdated: String?)
