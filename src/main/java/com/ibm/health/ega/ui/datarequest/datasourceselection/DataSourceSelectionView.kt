/*
 * Lists the screen actions the presenter calls: list display, error dialogs, navigation, and
 * dataSourceArray, which builds the entries from an insurance type and counts passed as strings;
 * shouldPopBackstack defaults to false.
 */
package com.ibm.health.ega.ui.datarequest.datasourceselection

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListView

interface DataSourceSelectionView : EgaListView<DataSourcePresentation> ,
    TechnicalErrorDialogView {
    fun presentKVConnectCoupling()
    fun presentPractitionerServiceConsent()
    fun navigateBack()
    fun navigateToDataPoolSelection(
        type: DataSourcePresentation.DataSourceType ,
        shouldPopBackstack: Boolean = false
    )
    var insuranceType: InsuranceType
    fun dataSourceArray(
        insurance: InsuranceType ,
        activeSubscription: String ,
        numberOfSubscription: String
    ): Array<DataSourcePresentation>
}
