package com.ibm.ega.medicalid.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

/**
 * Data holder class for core medical id data.
 */
data class MedicalId(
    override val identifier: String = "NONE",
    override val localIdentifier: String = "NONE",
    val name: String? = null,
    val allergies: String? = null,
    val chronicDiseases: String? = null,
    val remarks: String? = null,
    val bloodType: String? = null,
    val additionalInformation: String? = null,
    val emergencyContacts: List<EmergencyContact> = emptyList(),
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider
