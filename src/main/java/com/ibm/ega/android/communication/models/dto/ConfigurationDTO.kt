/*
 * Holds nullable configuration values; none has a default, so each must be passed at construction.
 */
package com.ibm.ega.android.communication.models.dto

data class ConfigurationDTO (
    val insuranceProvider: String?,
    val activeFeatures: List<String>?,
    val dataPoolConfigurations:List<String>?,
    val pkv: Boolean?,
    val dataPoolSubscription: Boolean?
)
