/*
 * Creates, finds, replaces, shows and hides child fragments through a fragment's child
 * FragmentManager, and reads fragment arguments lazily. Every transaction helper goes through
 * commitTransaction, which opens one transaction, runs the given block on it and then commits it
 * either synchronously or on a schedule, as commitNow says. The init-and-add path first looks for
 * an existing fragment by container ID or tag, and only builds and adds a new one when none is
 * found. The replace path always builds a new fragment.
 */
package com.ibm.health.ui.util

import android.view.View
import androidx.annotation.AnimatorRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ibm.health.ui.R

fun <T : Fragment> Fragment.initFragmentAndAdd(
    @IdRes idRes: Int = 0,
    tag: String? = null,
    commitNow: Boolean = true,
    initFun: () -> T
): T =
    doInitFragmentAndAdd(
        fm = this.childFragmentManager,
        idRes = idRes,
        tag = tag,
        commitNow = commitNow,
        initFun = initFun
    )

fun <T : Fragment> doInitFragmentAndAdd(
    fm: FragmentManager,
    @IdRes idRes: Int = 0,
    tag: String? = null,
    commitNow: Boolean = true,
    initFun: () -> T
): T {
    // With a zero ID and a null tag there is nothing to look the fragment up by or attach it to,
    // so the call throws IllegalArgumentException before any lookup.
    require(idRes != 0 || tag != null) { "container ID or tag must be given" }

    // This lambda runs only when initFragment finds no match, so an existing fragment is returned
    // as it is and no second add transaction is committed.
    return initFragment(fm, idRes, tag) {
        // if the fragment doesn't exist, add to given container id or tag
        initFun().also {
            // With a container ID the fragment is added to that container, with the tag if one
            // is given; otherwise it is added by tag alone, without a container view.
            if (tag != null && idRes == 0) {
                fm.addFragmentToManager(it, tag, commitNow)
            } else {
                fm.addFragmentToManager(it, idRes, tag, commitNow)
            }
        }
    }
}

private fun <T : Fragment> initFragment(
    fm: FragmentManager,
    @IdRes containerId: Int = 0,
    tag: String? = null,
    initFun: () -> T
): T {
    require(containerId != 0 || tag != null) { "container ID or tag must be given" }

    // When both a container ID and a tag are given, the ID wins. For example, a set ID with tag
    // "x" searches only that container and ignores the tag.
    val matchFragment = if (containerId != 0) {
        fm.findFragmentById(containerId)
    } else {
        fm.findFragmentByTag(tag ?: "")
    }

    // T is erased here, so the cast checks only for Fragment, and any fragment found is returned
    // as T without calling initFun.
    @Suppress("UNCHECKED_CAST")
    return matchFragment as? T ?: initFun()
}

fun <T : Fragment> Fragment.replaceFragment(
    @IdRes idRes: Int = 0,
    tag: String? = null,
    commitNow: Boolean = true,
    initFun: () -> T
): T = doReplaceFragment(
    fm = this.childFragmentManager,
    idRes = idRes,
    tag = tag,
    commitNow = commitNow,
    initFun = initFun
)

fun <T : Fragment> doReplaceFragment(
    fm: FragmentManager,
    @IdRes idRes: Int,
    tag: String?,
    commitNow: Boolean,
    initFun: () -> T
): T {
    // Replacing needs a container, so unlike the add path a tag alone is not enough.
    require(idRes != 0) { "valid container ID must be given" }

    // A new fragment is built on every call, even when the container already holds one of the same
    // type.
    val newFragment = initFun()
    fm.commitTransaction(commitNow) {
        replace(idRes, newFragment, tag)
    }

    return newFragment
}

inline fun <reified T : Fragment> Fragment.findFragmentById(
    @IdRes idRes: Int
): T = childFragmentManager.findFragmentById(idRes) as T

inline fun <reified T : Fragment> Fragment.findFragmentByTag(
    tag: String
): T = childFragmentManager.findFragmentByTag(tag) as T

/**
 * Adds the fragment into the container view frameId, and attaches the tag only when it is
 * non-null.
 */
private fun FragmentManager.addFragmentToManager(
    fragment: Fragment,
    @IdRes frameId: Int,
    tag: String?,
    commitNow: Boolean
) = commitTransaction(commitNow) {
    add(frameId, fragment, tag)
}

/**
 * Adds the fragment without a container view, so it can be found only by its tag.
 */
private fun FragmentManager.addFragmentToManager(
    fragment: Fragment,
    tag: String,
    commitNow: Boolean
) = commitTransaction(commitNow) {
    add(fragment, tag)
}

private fun FragmentManager.commitTransaction(
    commitNow: Boolean,
    block: FragmentTransaction.() -> Unit
) {
    // commitNow applies the change before returning, so the caller can use the fragment's state at
    // once. commit only schedules the change on the main thread.
    beginTransaction()
        .also { block.invoke(it) }
        .let {
            if (commitNow) {
                it.commitNow()
            } else {
                it.commit()
            }
        }
}

fun Fragment.addChildFragment(
    fragment: Fragment,
    @IdRes frameId: Int,
    commitNow: Boolean = true
) = childFragmentManager.commitTransaction(commitNow) {
    add(frameId, fragment)
}

fun Fragment.addChildFragment(
    fragment: Fragment,
    tag: String,
    commitNow: Boolean = true
) = childFragmentManager.commitTransaction(commitNow) {
    add(fragment, tag)
}

fun Fragment.hideFragment(
    fragment: Fragment,
    commitNow: Boolean = true
) = childFragmentManager.commitTransaction(commitNow) {
    hide(fragment)
}

fun Fragment.showFragment(
    fragment: Fragment,
    commitNow: Boolean = true
) = childFragmentManager.commitTransaction(commitNow) {
    show(fragment)
}

/**
 * The value is read once, on first access, and then cached, so arguments must be set by then and
 * later changes to them are not seen.
 */
fun <T : Any> Fragment.argument(key: String) = lazy {
    arguments?.get(key) as T
}

fun Fragment.toggleFragment(
    visible: Boolean,
    @IdRes fragmentId: Int,
    otherContent: View? = null
) {
    // If no child fragment sits in fragmentId, the function does nothing at all, and otherContent
    // is left untouched as well.
    val fragment = childFragmentManager.findFragmentById(fragmentId)
    fragment?.let {
        if (visible) {
            showFragment(fragment)
        } else {
            hideFragment(fragment)
        }

        // otherContent gets the inverted flag, so it switches the opposite way to the fragment.
        // For example, showing the fragment passes false here.
        otherContent?.let { view -> view.visibility = (!visible).toVisibility() }
    }
}

/**
 * With no arguments, the same show and hide animators serve both the forward and the pop
 * transitions.
 */
fun FragmentTransaction.setAnimations(
    @AnimatorRes enter: Int = R.animator.ega_sheet_show,
    @AnimatorRes exit: Int = R.animator.ega_sheet_hide,
    @AnimatorRes popEnter: Int = R.animator.ega_sheet_show,
    @AnimatorRes popExit: Int = R.animator.ega_sheet_hide
) = setCustomAnimations(enter, exit, popEnter, popExit)
