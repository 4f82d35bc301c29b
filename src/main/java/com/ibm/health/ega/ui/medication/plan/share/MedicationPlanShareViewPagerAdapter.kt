/*
 * A pager adapter backed by a fragment list in insertion order, with one page per added fragment.
 * clearFragments removes, in a single transaction, every MedicationPlanShareFragment the fragment
 * manager currently holds, not only the listed ones.
 */
package com.ibm.health.ega.ui.medication.plan.share

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ibm.health.ega.ui.medication.plan.share.fragments.MedicationPlanShareFragment

class MedicationPlanShareViewPagerAdapter(private val fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    private val fragmentList: ArrayList<Fragment> = ArrayList()

    fun addFragment(fragment: Fragment) = fragmentList.add(fragment)

    /**
     * An out-of-range position throws.
     */
    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size

    fun clearFragments() {
        var transaction = fm.beginTransaction()
        fm.fragments.forEach { fragment ->
            if (fragment is MedicationPlanShareFragment) {
                transaction = transaction.remove(fragment)
            }
        }
        // This allows state loss because it runs from onDestroy, which can come after the state is
        // saved; a plain commit would throw there.
        transaction.commitAllowingStateLoss()
    }
}
