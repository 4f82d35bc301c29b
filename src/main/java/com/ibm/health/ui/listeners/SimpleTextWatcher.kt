package com.ibm.health.ui.listeners

import android.text.TextWatcher

/**
 * A lighter [TextWatcher] for those that only need [afterTextChanged].
 *
 */
interface SimpleTextWatcher : TextWatcher {

    /**
     * afterTextChanged has no default, so implementers must still provide it.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Required override
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Required override
    }
}
