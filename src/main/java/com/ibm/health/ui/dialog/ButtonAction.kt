/*
 * Type of a callback that receives an Android Context and returns nothing.
 */
package com.ibm.health.ui.dialog

import android.content.Context

typealias ButtonAction = (Context) -> Unit
