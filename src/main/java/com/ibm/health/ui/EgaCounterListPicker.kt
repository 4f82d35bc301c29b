package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A EgaCounterListPicker is a generic field with a counter. The actual counter is a TextView.
 */
class EgaCounterListPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EgaFsListPicker(context, attrs, defStyleAttr) {

    init {
        // The picker always starts unchecked, whatever the parent's default is.
        isChecked = false
    }

    /**
     * Get the text of a counter and returns it.
     *
     * @return The text of a counter.
     */
    fun getCounter(): String {
        return findViewById<TextView>(R.id.ega_component_fs_list_picker_count).text.toString()
    }

    /**
     * Set the text of a counter and changes the visibility of it.
     *
     * @param value A string to set the counter text of.
     */
    fun setCounter(value: String) {
        findViewById<TextView>(R.id.ega_component_fs_list_picker_count).apply {
            // INVISIBLE rather than GONE keeps the counter's space, so the row does not shift when
            // the counter is emptied.
            this.visibility = if (value.isNotEmpty()) VISIBLE else INVISIBLE
            this.text = value
        }
    }
}
