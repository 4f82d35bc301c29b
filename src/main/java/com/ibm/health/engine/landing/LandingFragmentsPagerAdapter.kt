/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager, with the page count and each
 * position mapping directly onto that list.
 */
package com.ibm.health.engine.landing

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class LandingFragmentsPagerAdapter(
        fm: FragmentManager,
        private val fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(i: Int): Fragment = fragments.get(i)
}
