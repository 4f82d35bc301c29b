/*
 * Builds a display title for an emergency contact from its name parts.
 */
package com.ibm.health.ega.ui.medicalId

import com.ibm.ega.medicalid.models.item.EmergencyContact

fun EmergencyContact.getTitleForItem(): String? {
    var text = ""
    // Nulls and blank parts are skipped, and each kept part is followed by a space, so the text
    // ends with a space; null means no part had text.
    listOfNotNull(salutation, title, givenName, familyName).filter { it.isNotBlank() }
        .forEach { text += "$it " }
    return if (text.isNotBlank()) { text } else null
}
