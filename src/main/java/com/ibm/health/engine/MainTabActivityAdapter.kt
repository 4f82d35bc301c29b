package com.ibm.health.engine

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.contract.EmbeddedTabEntry
import java.lang.ref.WeakReference

/**
 * One page per tab entry of the embedded modules, titled with the entry's string.
 */
class MainTabActivityAdapter(
    private val context: Context,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {

    var tabEntries: List<EmbeddedTabEntry> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var activeTabRef: WeakReference<EmbeddedTab>? = null

    override fun getItem(position: Int): Fragment = tabEntries[position].createTab().fragment

    override fun getCount(): Int = tabEntries.size

    override fun getPageTitle(position: Int): CharSequence? =
        tabEntries.getOrNull(position)?.titleStringRes?.let(context::getString)

    /**
     * Tells the tabs when they are left and entered.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        val tab = obj as? EmbeddedTab
        val activeTab = getActiveAsTab()
        if (tab !== activeTab) {
            activeTab?.onStateChange(EmbeddedTab.State.EXIT)
            tab?.onStateChange(EmbeddedTab.State.ENTER)
            activeTabRef = tab?.let(::WeakReference)
        }
    }

    /**
     * The tab of the page shown now, or null before the first page is shown.
     */
    fun getActiveAsTab(): EmbeddedTab? = activeTabRef?.get()
}
