/*
 * Callbacks the information presenter uses to open the export or cancellation screens.
 */
package com.ibm.health.ega.ui.settings.contract.cancellation.information

interface CancellationInformationView {

    fun startDataExport()
    fun startCancellation()
}
