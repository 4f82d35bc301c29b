/*
 * Key selector that reads a MedicationItem's localIdentifier, for use within the module.
 */
package com.ibm.ega.android.medication.interactor

import com.ibm.ega.android.medication.models.medication.item.MedicationItem

internal val localIdentifierSelector = MedicationItem::localIdentifier
