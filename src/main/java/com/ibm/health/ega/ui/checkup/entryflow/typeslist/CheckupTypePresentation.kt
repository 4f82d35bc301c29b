/*
 * Pairs a checkup activity definition with the optional text shown for it.
 */
package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import com.ibm.ega.android.communication.models.items.ActivityDefinition

data class CheckupTypePresentation(val displayText: String?, val activity: ActivityDefinition)
