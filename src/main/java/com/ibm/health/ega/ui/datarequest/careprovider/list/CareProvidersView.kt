package com.ibm.health.ega.ui.datarequest.careprovider.list

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

/**
 * The [CareProvidersView] represents a command driven interface to show the list of care providers
 */
interface CareProvidersView : BottomSheetDelegate, EgaListView<CareProviderPresentation>, TechnicalErrorDialogView {
    /**
     * Called only after the chosen care provider has been saved to the store.
     */
    fun navigateToNextScreen()
}
