/*
 * Holds a medical ID's editable fields, its attached documents and its removed documents as a
 * store entity, and reports whether it has any content.
 */
package com.ibm.health.ega.ui.medicalId

import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import com.ibm.health.ega.ui.medicalId.entryflow.bloodlist.BloodType

data class MedicalIdEntity(
    val identifier: String,
    val name: String? = null,
    val allergies: String? = null,
    val chronicDiseases: String? = null,
    val remarks: String? = null,
    val bloodType: BloodType? = null,
    val additionalInformation: String? = null,
    val emergencyContacts: List<EmergencyContact> = listOf(),
    var documents: List<Document> = listOf(),
    val deletedDocuments: List<Document> = listOf()
) : StoreEntity {
    /**
     * Documents are not checked here, so an entity that has only documents still counts as empty.
     */
    fun isEmpty(): Boolean = hasNotDetails() && hasNotEmergencyContacts()
    /**
     * Blank strings count as absent, so a name made only of spaces still reports no details.
     */
    fun hasNotDetails(): Boolean = name.isNullOrBlank()
        .and(allergies.isNullOrBlank())
        .and(chronicDiseases.isNullOrBlank())
        .and(remarks.isNullOrBlank())
        .and(bloodType == null)
        .and(additionalInformation.isNullOrBlank())

    fun hasNotEmergencyContacts(): Boolean = emergencyContacts.isEmpty()
}
