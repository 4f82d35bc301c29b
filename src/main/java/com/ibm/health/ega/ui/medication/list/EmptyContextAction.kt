/*
 * A Context action that does nothing, for callers that need an action with no behaviour.
 */
package com.ibm.health.ega.ui.medication.list

import android.content.Context

internal object EmptyContextAction : (Context) -> Unit {
    override fun invoke(context: Context) { }
}
