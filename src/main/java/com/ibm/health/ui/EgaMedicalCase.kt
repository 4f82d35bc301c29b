/*
 * Shows a list of tappable tags, one per entry, with an add button whose action the caller
 * supplies. Construction inflates the layout into this view and sets the background.
 * setMedicalCaseTags and setButtonAction then set up the content and the callbacks separately, in
 * either order.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class EgaMedicalCase @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr){

    init {
        View.inflate(context, R.layout.ega_common_medical_case, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.ega_ui_04))
    }

    /**
     * Clears the container first, so each call replaces the old tags, and an empty list leaves it
     * empty. Each click lambda captures its own entry, so tapping a tag reports that entry's id.
     */
    fun setMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>, clickListener: (entryId:String) -> Unit){
        findViewById<LinearLayout>(R.id.container).removeAllViews()
        tags.forEach { medicalCaseEntry ->
            val tagView = EgaMedicalCaseTag(context)
            tagView.setText(medicalCaseEntry.tag)
            tagView.setOnClickListener{
                clickListener(medicalCaseEntry.entryId)
            }
            tagView.layoutParams = getTagLayoutParams()
            findViewById<LinearLayout>(R.id.container).addView(tagView)
        }
    }

    fun setButtonAction(clickListener: () -> Unit){
        findViewById<EgaAttachmentAddButton>(R.id.ega_medical_case_add_entry_btn).setOnClickListener {
            clickListener()
        }
    }

    /**
     * Builds new params for each tag: full width, equal side margins, a bottom gap and no top
     * margin.
     */
    private fun getTagLayoutParams(): LinearLayout.LayoutParams {
        val paramsLL = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        paramsLL.setMargins(
                context.resources.getDimensionPixelSize(R.dimen.ega_grid_three),
                0,
                context.resources.getDimensionPixelSize(R.dimen.ega_grid_three),
                context.resources.getDimensionPixelSize(R.dimen.ega_grid_two)
        )
        return paramsLL
    }


}
