/*
 * Feeds an expandable list with one group per questionnaire section and exactly one child per
 * group, that child being the section's whole presentation. displayAnamnesisPresentation replaces
 * the ordered section list and the section-to-presentation map together, then notifies the list,
 * so group and child lookups by position stay in step. Child views choose a single-answer or
 * multi-answer holder by whether the presentation contains more forms, and pass the delete and
 * edit callbacks on to it. Group headers reuse a recycled view through the holder stored in its
 * tag.
 */
package com.ibm.health.ega.ui.anamnesis.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentation

internal class AnamnesisDetailAdapter(
    private val onDeleteClickListener: (Answer, AnswerValue) -> Unit,
    private val onEditClickListener: (QuestionnaireSection) -> Unit,
    private val context: Context
) : BaseExpandableListAdapter() {
    private val layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Group order comes from this list, and dataList is keyed by the same section objects, so the
     * two must always be rebuilt together.
     */
    private var titleList: List<QuestionnaireSection> = emptyList()
    private var dataList: Map<QuestionnaireSection, AnamnesisDetailPresentation> = emptyMap()

    fun displayAnamnesisPresentation(items: List<AnamnesisDetailPresentation>) {
        titleList = items.map { it.section }
        // Each presentation is paired with the section at its own index; if two presentations
        // share an equal section, toMap keeps the later pair, so both groups show that
        // presentation.
        dataList = items.map { presentation ->
            titleList[items.indexOf(presentation)] to presentation
        }.toMap()
        notifyDataSetChanged()
    }

    override fun getChild(listPosition: Int, expandedListPosition: Int): AnamnesisDetailPresentation {
        val questionnaireSection = titleList[listPosition]
        // getValue throws for a missing key, but every section in titleList was put into dataList
        // by the same call, so any valid group position resolves.
        return dataList.getValue(questionnaireSection)
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val anamnesisDetailPresentation = getChild(listPosition, expandedListPosition)

        // convertView is not consulted here, so each call inflates a new holder whose layout
        // matches the presentation.
        return createViewHolder(anamnesisDetailPresentation, parent).let {
            it.itemView.apply {
                // Binding inside apply lets the bound itemView itself be the returned view.
                it.bind(anamnesisDetailPresentation)
            }
        }
    }

    private fun createViewHolder(presentation: AnamnesisDetailPresentation, parent: ViewGroup): AnamnesisDetailViewHolder =
        if (!presentation.containsMoreForms()) {
            val itemView =
                layoutInflater.inflate(R.layout.ega_anamnesis_question_single_answer_value, parent, false)
            AnamnesisDetailViewHolder.SingleAnswerValueViewHolder(itemView, onEditClickListener)
        } else {
            val itemView =
                layoutInflater.inflate(R.layout.ega_anamnesis_question_multiple_answer_values_container, parent, false)
            AnamnesisDetailViewHolder.MultipleAnswerValuesViewHolder(itemView, onDeleteClickListener, onEditClickListener)
        }

    /**
     * Each section shows its presentation as exactly one child.
     */
    override fun getChildrenCount(listPosition: Int): Int = 1

    override fun getGroup(listPosition: Int): QuestionnaireSection = titleList[listPosition]

    override fun getGroupCount(): Int = titleList.size

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // section styled view group
        val holder = convertView?.let {
            // The tag set below on every returned group view is the holder, so a recycled header
            // yields its holder here.
            it.tag as AnamnesisDetailViewHolder
        } ?: run {
            val itemView =
                layoutInflater.inflate(R.layout.ega_anamnesis_question_group_header, parent, false)
            AnamnesisDetailViewHolder.GroupViewHolder(itemView)
        }
        val itemView = holder.itemView

        itemView.tag = holder
        val presentation = getGroup(listPosition)
        // Headers need only the section, so it is wrapped with an empty answer list.
        holder.bind(AnamnesisDetailPresentation(presentation, emptyList()))

        return itemView
    }

    /**
     * Ids are plain positions and are not stable across data changes.
     */
    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long = expandedListPosition.toLong()

    override fun getGroupId(listPosition: Int): Long = listPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(
        listPosition: Int,
        expandedListPosition: Int
    ): Boolean = true
}
