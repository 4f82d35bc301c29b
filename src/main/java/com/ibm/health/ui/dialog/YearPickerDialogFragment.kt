/*
 * Shows a non-cancelable dialog where the user picks a year from a scrolling list between a
 * minimum and a maximum year, while the month and day of a starting date stay the same. The
 * factory checks the range and stores the date and both bounds as fragment arguments, which the
 * delegated properties read back. When the dialog is built, its title is set to the starting year
 * and the list is filled. Tapping a row moves the highlight and updates the title. OK sends the
 * highlighted year, with the original month and day, to the listener given through setListener.
 */
package com.ibm.health.ui.dialog

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.R
import com.ibm.health.ui.util.argument
import org.threeten.bp.LocalDate

class YearPickerDialogFragment : DialogFragment() {

    private val date: LocalDate by argument(ARG_DATE)
    private val minYear: Int by argument(ARG_MIN_YEAR)
    private val maxYear: Int by argument(ARG_MAX_YEAR)
    /**
     * Null until setListener is called; if it is still null, OK reports nothing.
     */
    private var listener: DatePickerDialog.OnDateSetListener? = null
    /**
     * Assigned in setupList, which onCreateDialog calls before the dialog, and so its OK handler,
     * can exist.
     */
    private lateinit var listAdapter: NumericListAdapter

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = activity?.layoutInflater?.inflate(R.layout.ega_year_picker_dialog, null)
        val title = dialogView?.findViewById<TextView>(R.id.ega_year_picker_title)

        title?.text = date.year.toString()
        setupList(dialogView, title)

        // Falls back to the default dialog when no context is attached. The OK handler passes null
        // as the picker view because this dialog has no DatePicker widget.
        return context?.let {
            AlertDialog.Builder(it, R.style.EgaAlertDialogTheme_YearPickerTheme)
                    .setView(dialogView)
                    .setPositiveButton(it.getText(R.string.ega_ok)) { _, _ ->
                        listener?.onDateSet(null, listAdapter.selectedNumber, date.monthValue,
                                date.dayOfMonth)
                    }
                    .setNegativeButton(it.getText(R.string.ega_cancel)) { _, _ ->
                        dialog?.cancel()
                    }
                    .create()
        } ?: super.onCreateDialog(savedInstanceState)
    }

    private fun setupList(dialog: View?, title: TextView?) {
        val recycler = dialog?.findViewById<RecyclerView>(R.id.ega_year_picker_list)
        // Both bounds are included, so 2000..2005 gives six years at indices 0 to 5.
        val numericList = (minYear..maxYear).toList()

        listAdapter = NumericListAdapter(numericList, date.year) {
            title?.text = it.toString()
        }

        recycler?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = listAdapter
        }

        // Scroll up to two items past the selected year, clamped to the end of the list
        val indexOfCurrentSelected = numericList.indexOf(date.year).let {
            // With six items, a selection at index 1 scrolls to 3, index 4 (size minus 2) scrolls
            // to 5, and index 5 stays at 5, so the target never goes past the last index.
            when {
                it < numericList.size - 2 -> it + 2
                it == numericList.size - 2 -> it + 1
                else -> it
            }
        }

        // Runs the scroll 200 ms later on the current thread's looper, after setupList and
        // onCreateDialog have returned, rather than while the dialog is still being built.
        Handler().postDelayed(
                {
                    recycler?.scrollToPosition(indexOfCurrentSelected)
                }, 200)
    }

    fun setListener(listener: DatePickerDialog.OnDateSetListener) {
        this.listener = listener
    }

    class NumericListAdapter(
        private val list: List<Int>,
        selectedItem: Int,
        private val listener: (Int) -> Unit
    ) : RecyclerView.Adapter<NumericListAdapter.ViewHolder>() {

        /**
         * newInstance rejects years outside the range, so the starting year is found in the list
         * when the factory's arguments are used.
         */
        private var currentSelectionPosition: Int = list.indexOf(selectedItem)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.ega_year_picker_item, parent, false),
                        ::updateAdapter)

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(list[position], (currentSelectionPosition == position), listener)
        }

        /**
         * Rebinds every row, so the row that was highlighted before goes back to normal style.
         */
        private fun updateAdapter(adapterPosition: Int) {
            currentSelectionPosition = adapterPosition
            notifyDataSetChanged()
        }

        /**
         * Read by the OK button to get the year the user chose.
         */
        val selectedNumber: Int
            get() = list[currentSelectionPosition]

        class ViewHolder(rowLayout: View, val adapterCallback: (Int) -> Unit) :
                RecyclerView.ViewHolder(rowLayout) {

            fun bind(item: Int, highlight: Boolean, listener: (Int) -> Unit) {
                val textView = itemView as TextView

                textView.text = item.toString()
                toggleHighlight(textView, highlight)
                // The adapter first records the tapped position and schedules a rebind of all
                // rows. The tapped row is then highlighted at once, and last the title callback
                // receives the year.
                textView.setOnClickListener {
                    adapterCallback(layoutPosition)
                    toggleHighlight(textView, true)
                    listener(item)
                }
            }

            /**
             * A selected row uses the headline size and accent colour; any other row uses the
             * title size and normal text colour. Sizes are read from dimension resources in
             * pixels.
             */
            fun toggleHighlight(textView: TextView, highlight: Boolean) {
                if (highlight) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            textView.resources.getDimension(
                                    R.dimen.ega_material_text_headline))
                    textView.setTextColor(
                            ContextCompat.getColor(textView.context, R.color.ega_accent_01))
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            textView.resources.getDimension(
                                    R.dimen.ega_material_text_title))
                    textView.setTextColor(
                            ContextCompat.getColor(textView.context, R.color.ega_text_01))
                }
            }
        }
    }

    companion object {
        private const val ARG_DATE = "ARG_DATE"
        private const val ARG_MIN_YEAR = "ARG_MIN_YEAR"
        private const val ARG_MAX_YEAR = "ARG_MAX_YEAR"

        /***
         * @param minYear the lowest selectable year in the current list
         *
         * @param maxYear the highest selectable year in the current list
         */
        fun newInstance(date: LocalDate, minYear: Int, maxYear: Int): YearPickerDialogFragment {
            // Both bounds are inclusive: a date in 2010 passes with min and max both 2010, and
            // fails with min 2011.
            if (minYear > date.year || maxYear < date.year) {
                throw IllegalArgumentException(
                        "${date.year} is not between $minYear and $maxYear")
            }

            val fragment = YearPickerDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_DATE, date)
            bundle.putInt(ARG_MIN_YEAR, minYear)
            bundle.putInt(ARG_MAX_YEAR, maxYear)
            fragment.arguments = bundle
            // The dialog can then be closed only through its OK and Cancel buttons.
            fragment.isCancelable = false

            return fragment
        }
    }
}
