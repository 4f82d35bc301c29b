/*
 * Data holder pairing a string resource id with an Android Context.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.booleanquestion

import android.content.Context

data class BooleanOption(val stringResource: Int, val context: Context)
