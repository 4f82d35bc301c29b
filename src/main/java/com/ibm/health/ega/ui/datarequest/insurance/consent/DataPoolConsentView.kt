package com.ibm.health.ega.ui.datarequest.insurance.consent

import android.widget.LinearLayout

import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolPresentation

interface DataPoolConsentView : BaseConsentView {

    val dataPoolList: ArrayList<String>

    /**
     * Read once at bind. The import and the subscription statuses use this list, while
     * dataPoolList only supplies the bullet texts.
     */
    fun getDataPoolsByTitle(): List<DataPoolPresentation>

    fun getBulletLayoutDimens(): Int

    fun addEntryToBulletListContainer(layoutParams: LinearLayout.LayoutParams, title: String)

    fun showConfirmation(selectedPools: List<DataPoolPresentation>)
}
