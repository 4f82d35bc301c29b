/*
 * These are the callbacks the presenter uses to deliver bitmaps and toggle loading.
 */
package com.ibm.health.ega.ui.medication.plan.share

import android.graphics.Bitmap

interface MedicationPlanShareView {

    fun showItems(dmCodes: List<Bitmap>)

    fun showLoadingForDmCodes()

    fun hideLoadingForDmCodes()
}
