/*
 * Lets the user drag the list in its second child, a RecyclerView, downward by raising that list's
 * top margin while the list sits at its top, then animates the margin back to zero on release. A
 * scroll listener attached during layout keeps flags for whether the list is at its top or bottom,
 * and interception reads them. Releasing after a drag at least as long as the first child's height
 * calls onPageForward, and the list coming to rest with its last item fully shown calls
 * onPageBackward. onTouchEvent measures from the start Y that onInterceptTouchEvent records on
 * ACTION_DOWN.
 */
package com.ibm.health.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.ibm.health.ui.util.dp

/**
 * PullToRefreshLayout
 *
 */
class AnimatedPullToRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {
    /**
     * Start Y of the current gesture, from ACTION_DOWN; drag distance is event.y minus this, and
     * stopLoading resets it to 0.
     */
    private var initialY = 0f
    private var offset: Int = 0
    private lateinit var marginParams: MarginLayoutParams
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    private var onTopReached = false
    private var onBottomReached = false
    /**
     * Drag distance at which a release triggers forward paging; starts from a dimension resource
     * and is replaced by the first child's height on each layout.
     */
    private var maxRefreshHeight: Int = resources.getDimension(R.dimen.ega_timeline_list_over_scroll_range)
        .toInt().dp

    /**
     * Callbacks for the two paging gestures: forward on a pull past maxRefreshHeight, backward
     * when the list settles at its last item.
     */
    interface PaginationType {
        fun onPageForward()
        fun onPageBackward()
    }

    var onPaginationType: PaginationType? = null

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        this.offset = offset
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Upward drags are never intercepted, so the list keeps scrolling on its own.
                if ((event.y - initialY) < 0) {
                    return false
                }
                // A downward drag is taken over only when the scroll listener has reported that
                // the list cannot scroll further up.
                return (event.y - initialY) > 0 && onTopReached
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Below the threshold the list moves with the finger: start 100, now 160 gives a
                // 60 px top margin. Past the threshold the margin keeps its last value.
                if ((event.y - initialY).toInt() < maxRefreshHeight) {
                    getChildAt(1)?.let {
                        it as? RecyclerView
                    }?.let {
                        marginParams = (it.layoutParams as MarginLayoutParams)
                        marginParams.topMargin = (event.y - initialY).toInt()
                        it.layoutParams = marginParams
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Below the threshold the margin animates back from the drag distance; at or past
                // it, forward paging fires and the animation starts from maxRefreshHeight.
                if ((event.y - initialY).toInt() < maxRefreshHeight) {
                    stopLoading((event.y - initialY).toInt())
                } else {
                    onPaginationType?.onPageForward()
                    stopLoading()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Re-read on every layout; falls back to the resource dimension when there is no first
        // child.
        maxRefreshHeight = getChildAt(0)?.height
            ?: resources.getDimension(R.dimen.ega_timeline_list_over_scroll_range).toInt().dp
        (getChildAt(1) as? RecyclerView).also { child ->
            if (onScrollListener == null) {
                // Built only once, on the first layout; later layouts skip this block, so no
                // second listener is ever added.
                onScrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // canScrollVertically(-1) false means the list is at its top, and 1 false
                        // means it is at its bottom.
                        onTopReached = !recyclerView.canScrollVertically(-1)
                        onBottomReached = !recyclerView.canScrollVertically(1)
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        val linearLayoutManager = recyclerView.layoutManager as?
                            LinearLayoutManager
                        // Needs a LinearLayoutManager, an idle list, the last item fully visible
                        // and the bottom flag; with 20 items, position 19 must be fully shown.
                        if (linearLayoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE &&
                            linearLayoutManager.findLastCompletelyVisibleItemPosition() ==
                                linearLayoutManager.itemCount - 1 && onBottomReached
                        ) {
                            onPaginationType?.onPageBackward()
                        }
                        super.onScrollStateChanged(recyclerView, newState)
                    }
                }
                onScrollListener?.let { listener ->
                    child?.addOnScrollListener(listener)
                }
            }
        }
    }

    /**
     * Animates child 1's top margin from topMargin down to 0, writing each frame's value back into
     * its layout params.
     */
    private fun stopLoading(topMargin: Int = maxRefreshHeight) {
        initialY = 0f
        val animator = ValueAnimator.ofInt(topMargin, 0)
        animator.addUpdateListener { _ ->
            getChildAt(1)?.let {
                it as? RecyclerView
            }
                ?.let {
                    val params = it.layoutParams as MarginLayoutParams
                    params.topMargin = animator.animatedValue as Int
                    it.layoutParams = params
                }
        }
        animator.start()
    }
}
