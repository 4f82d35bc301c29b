/*
 * The calls the presenter uses to give option pairs to the screen and to close it.
 */
package com.ibm.health.ega.ui.authentication.login.config

import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

internal interface LocalConfigView : BottomSheetDelegate {

    fun showConfigOptions(options: List<Pair<String, Boolean>>)
    fun finish()

}
