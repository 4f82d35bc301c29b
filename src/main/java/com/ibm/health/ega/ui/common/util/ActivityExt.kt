package com.ibm.health.ega.ui.common.util

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.ibm.health.ui.util.toVisibility

// Activity counterparts of the fragment helpers in com.ibm.health.ui.util, working on the supportFragmentManager.

// Committed at once: callers talk to the fragment (e.g. a permission fragment's callback) right after adding it.
fun FragmentActivity.addFragmentToManager(fragment: Fragment, fragmentTag: String) =
    commitTransaction(true) { add(fragment, fragmentTag) }

fun FragmentActivity.addFragmentToManager(fragment: Fragment, @IdRes frameId: Int, commitNow: Boolean = false) =
    commitTransaction(commitNow) { add(frameId, fragment) }

fun FragmentActivity.showFragment(fragment: Fragment) = commitTransaction(true) { show(fragment) }

fun FragmentActivity.hideFragment(fragment: Fragment) = commitTransaction(true) { hide(fragment) }

fun FragmentActivity.toggleFragment(visible: Boolean, @IdRes fragmentId: Int, otherContent: View? = null) =
    toggle(visible, fragmentId, otherContent, allowStateLoss = false)

/**
 * Like toggleFragment, but also when the activity's state is already saved (the change may then be lost on restore).
 */
fun FragmentActivity.toggleFragmentWithStateLoss(visible: Boolean, @IdRes fragmentId: Int, otherContent: View? = null) =
    toggle(visible, fragmentId, otherContent, allowStateLoss = true)

private fun FragmentActivity.toggle(visible: Boolean, @IdRes fragmentId: Int, otherContent: View?, allowStateLoss: Boolean) {
    val fragment = supportFragmentManager.findFragmentById(fragmentId) ?: return
    supportFragmentManager.beginTransaction()
        .apply { if (visible) show(fragment) else hide(fragment) }
        .let { if (allowStateLoss) it.commitNowAllowingStateLoss() else it.commitNow() }
    otherContent?.let { it.visibility = (!visible).toVisibility() }
}

private fun FragmentActivity.commitTransaction(commitNow: Boolean, block: FragmentTransaction.() -> Unit) {
    val transaction = supportFragmentManager.beginTransaction().also(block)
    if (commitNow) transaction.commitNow() else transaction.commit()
}
