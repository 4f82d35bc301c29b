/*
 * Receives row taps by position and delete requests by contact from the list adapter.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.summary

import com.ibm.ega.medicalid.models.item.EmergencyContact

interface EmergencyContactListView {
    fun onClickItem(position: Int)
    fun onDeleteItem(emergencyContact: EmergencyContact)
}
