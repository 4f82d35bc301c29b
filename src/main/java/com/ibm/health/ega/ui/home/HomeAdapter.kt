/*
 * Supplies the home screen pager with one page per TimelineFilter in tabs. Filters with their own
 * screen get a dedicated fragment, and every other filter gets a TimelineFragment. Because each
 * page reports POSITION_NONE, assigning tabs makes the pager discard and recreate all page
 * fragments. The page the pager shows comes in through setPrimaryItem and is exposed as
 * activeFragment.
 */
package com.ibm.health.ega.ui.home

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.ibm.health.ega.ui.checkup.list.CheckupsFragment
import com.ibm.health.ega.ui.immunization.list.ImmunizationsFragment
import com.ibm.health.ega.ui.medicalId.view.MedicalIdDetailFragment
import com.ibm.health.ega.ui.medicalcase.list.MedicalCaseFragment
import com.ibm.health.ega.ui.medication.list.MedicationFragment
import com.ibm.health.ega.ui.practitioner.list.PractitionersFragment
import com.ibm.health.ega.ui.timeline.TimelineFragment
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

import java.lang.ref.WeakReference

class HomeAdapter(private val context: Context, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Held weakly so the adapter does not keep a removed page fragment in memory. activeFragment
     * is null before the first page is shown or after the fragment has been collected.
     */
    private var activeFragmentRef: WeakReference<Fragment>? = null
    val activeFragment: Fragment?
        get() = activeFragmentRef?.get()

    var tabs: List<TimelineFilter> = emptyList()
        set(value) {
            field = value
            // This makes the pager read the count and titles again. getItemPosition makes the
            // pager rebuild existing page fragments for the new tabs.
            notifyDataSetChanged()
        }

    override fun getItem(position: Int): Fragment {
        // The pager only asks for positions below getCount, so this exception marks a position
        // outside the current tabs.
        val filter = tabs.getOrNull(position) ?: throw IllegalArgumentException("Unknown filter.")
        return when (filter) {
            TimelineFilter.MEDICAL_ID -> MedicalIdDetailFragment.newInstance()
            TimelineFilter.IMMUNIZATION -> ImmunizationsFragment.newInstance()
            TimelineFilter.PRACTITIONER -> PractitionersFragment.newInstance()
            TimelineFilter.MEDICATION -> MedicationFragment.newInstance()
            TimelineFilter.CHECKUP -> CheckupsFragment.newInstance()
            TimelineFilter.MEDICAL_CASE -> MedicalCaseFragment.newInstance()
            else -> TimelineFragment.newInstance(filter)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Returns null for a position outside tabs or a filter without a title resource; otherwise
        // the context resolves the resource id to text.
        return tabs.getOrNull(position)?.titleStringRes?.let(context::getString)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        activeFragmentRef = (obj as? Fragment)?.let(::WeakReference)
    }

    override fun getCount(): Int = tabs.size

    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

}
