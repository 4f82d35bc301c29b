/*
 * Bottom sheet that fills its content container with a data pool selection fragment, passing on
 * the pool given at creation.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import android.os.Bundle
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class DataPoolSelectionBottomSheet : BaseBottomSheetFragment() {

    companion object {
        private const val DATA_POOL = "DATA_POOL"

        fun createInstance(dataPool: DataPool?): DataPoolSelectionBottomSheet =
            DataPoolSelectionBottomSheet().apply {
                // The pool travels as its JSON value; a null pool stores a null string.
                arguments = Bundle().apply { putString(DATA_POOL, dataPool?.jsonValue()) }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                DataPoolSelectionFragment.instanceWithUncheckDataPool(DataPool.from(getDataPool())),
                "DataPoolSelection"
            ).commit()
    }
    /**
     * A missing argument or null value becomes an empty string, which is handed to DataPool.from
     * unchanged.
     */
    private fun getDataPool() = arguments?.getString(DATA_POOL) ?: ""
}
