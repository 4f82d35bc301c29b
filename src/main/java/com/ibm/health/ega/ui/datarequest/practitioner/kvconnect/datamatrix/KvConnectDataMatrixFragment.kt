/*
 * Shows a generated data matrix code and its mail address inside a bottom sheet, and lets the user
 * tap the shown area to swap between a large code with small text and a small code with large
 * text. The injected presenter is bound in onStart and unbound in onStop, and calls back through
 * the view methods to show loading, the barcode, errors or dismissal. onViewCreated builds every
 * animator once, because each needs the inflated view. The bottom bar starts as Cancel and becomes
 * Ok only once a barcode is shown, and that state decides whether the floating button closes the
 * sheet.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.datamatrix

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.setViewColor
import com.ibm.health.ui.util.toPx
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject

class KvConnectDataMatrixFragment : Fragment(), BottomSheetDelegate, KvConnectDataMatrixView {

    private val presenter: KvConnectDataMatrixPresenter by inject()

    /**
     * Holds the mail text size in pixels as first read in initAnimation; isEmailAddressSmall
     * compares the current size against it to pick the direction of the next toggle.
     */
    private var emailAddressMinSizePx: Float = EMAIL_ADDRESS_MIN_SIZE_PX_DEFULT

    // views animator
    private lateinit var emailIncreaseAnimator: ObjectAnimator
    /**
     * The increase and decrease animators are paired opposites; scaleContents starts one of each
     * pair, never both.
     */
    private lateinit var emailDecreaseAnimator: ObjectAnimator
    /**
     * Keyframes 1, 0, 0, 1 are evenly spaced over the 600 ms run, so the text fades out in the
     * first 200 ms, stays hidden for 200 ms, and fades back in the last 200 ms.
     */
    private lateinit var emailFadeAnimation: ObjectAnimator

    /**
     * Despite the name, these drive the width and height of the circle card that holds the code,
     * not the bitmap itself.
     */
    private lateinit var codeIncreaseAnimator: ValueAnimator
    private lateinit var codeDecreaseAnimator: ValueAnimator

    private lateinit var circleRadiusDecreaseAnimator: ValueAnimator
    private lateinit var circleRadiusIncreaseAnimator: ValueAnimator
    private lateinit var circlePaddingDecreaseAnimator: ValueAnimator
    private lateinit var circlePaddingIncreaseAnimator: ValueAnimator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_kvconnect_data_matrix, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run here rather than in onCreateView, since every animator and listener looks its
        // views up through requireView.
        initAnimation()
        setLoadingColor()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
        // Keeps the code area hidden until showGeneratedBarcode reveals it, so the tap-to-scale
        // listener cannot fire on empty content.
        requireView().findViewById<LinearLayout>(R.id.ega_kvc_scalable_area).visibility = View.GONE
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        // Cancel makes onBottomSheetFabClicked return false, leaving the button to the sheet's own
        // handling until a barcode exists.
        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Cancel
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun showLoading() {
        requireView().findViewById<FrameLayout>(R.id.ega_loading_fragment_kvc_datamatrix).visibility =
            true.toVisibility()
    }

    override fun hideLoading() {
        requireView().findViewById<FrameLayout>(R.id.ega_loading_fragment_kvc_datamatrix).visibility =
            false.toVisibility()
    }

    override fun dismissBottomSheet() {
        bottomSheet()?.dismissBottomSheet(true)
    }

    override fun showGeneratedBarcode(barcode: Bitmap, kvmail: String) {
        requireView().findViewById<LinearLayout>(R.id.ega_kvc_scalable_area).visibility =
            View.VISIBLE
        // Switching to Ok here lets the next button press close the sheet through
        // onBottomSheetFabClicked.
        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Ok

        requireView().findViewById<AppCompatImageView>(R.id.kvconnect_datamatrix_image)
            .apply {
                setImageBitmap(barcode)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }

        requireView().findViewById<TextView>(R.id.ega_text_mail).text = kvmail

        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Ok
    }

    /**
     * The hosting context has to implement TechnicalErrorDialogView; any other host makes this
     * cast throw.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    /**
     * Returns true (handled) only in the Ok state after closing the sheet; in any other state it
     * returns false and does nothing.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok) {
            bottomSheet.dismissBottomSheet(true)
            true
        } else false
    }

    override fun onBottomSheetDismissed() {
        bottomSheet()?.dismissBottomSheet(true)
    }

    /**
     * Closes the whole sheet only when this screen is the last entry on the sheet's back stack;
     * with more entries nothing is done here.
     */
    override fun onBottomSheetBackPressed() {
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            if (it.backStackEntryCount == 1) {
                dismissBottomSheet()
            }
        }
    }

    private fun initAnimation() {
        // Read before any animation runs, so it captures the size set by the layout.
        emailAddressMinSizePx = requireView().findViewById<TextView>(R.id.ega_text_mail).textSize

        requireView().findViewById<LinearLayout>(R.id.ega_kvc_scalable_area).setOnClickListener {
            scaleContents()
        }

        // The "textSize" property goes through TextView.setTextSize(float), which takes sp, while
        // getTextSize reports pixels; the min and max here are therefore sp values.
        emailIncreaseAnimator = ObjectAnimator.ofFloat(
            requireView().findViewById<TextView>(R.id.ega_text_mail),
            "textSize",
            EMAIL_ADDRESS_MIN_SIZE_SP,
            EMAIL_ADDRESS_MAX_SIZE_SP
        )
        emailIncreaseAnimator.duration = ANIMATION_DURATION

        emailDecreaseAnimator = ObjectAnimator.ofFloat(
            requireView().findViewById<TextView>(R.id.ega_text_mail),
            "textSize",
            EMAIL_ADDRESS_MAX_SIZE_SP,
            EMAIL_ADDRESS_MIN_SIZE_SP
        )
        emailDecreaseAnimator.duration = ANIMATION_DURATION

        emailFadeAnimation = ObjectAnimator.ofFloat(
            requireView().findViewById<TextView>(R.id.ega_text_mail),
            View.ALPHA, 1f, 0f, 0f, 1f
        )
        emailFadeAnimation.duration = ANIMATION_DURATION

        codeDecreaseAnimator =
            ValueAnimator.ofInt(toPx(CODE_MAX_SIZE_DP, resources), toPx(CODE_MIN_SIZE_DP, resources))
        setUpdateListenerForSize(codeDecreaseAnimator)

        codeIncreaseAnimator =
            ValueAnimator.ofInt(toPx(CODE_MIN_SIZE_DP, resources), toPx(CODE_MAX_SIZE_DP, resources))
        setUpdateListenerForSize(codeIncreaseAnimator)

        circlePaddingDecreaseAnimator = ValueAnimator.ofInt(
            toPx(CIRCLE_MAX_PADDING_DP, resources),
            toPx(CIRCLE_MIN_PADDING_DP, resources)
        )
        circleRadiusDecreaseAnimator = ValueAnimator.ofInt(
            toPx(CIRCLE_MAX_RADIUS_DP, resources),
            toPx(CIRCLE_MIN_RADIUS_DP, resources)
        )
        // Padding and radius animators are wired as a pair so the frame padding and card corners
        // shrink or grow together.
        setUpdateListenerForPaddingAndRadius(
            circlePaddingDecreaseAnimator,
            circleRadiusDecreaseAnimator
        )

        circlePaddingIncreaseAnimator = ValueAnimator.ofInt(
            toPx(CIRCLE_MIN_PADDING_DP, resources),
            toPx(CIRCLE_MAX_PADDING_DP, resources)
        )
        circleRadiusIncreaseAnimator = ValueAnimator.ofInt(
            toPx(CIRCLE_MIN_RADIUS_DP, resources),
            toPx(CIRCLE_MAX_RADIUS_DP, resources)
        )
        setUpdateListenerForPaddingAndRadius(
            circlePaddingIncreaseAnimator,
            circleRadiusIncreaseAnimator
        )

        setAnimationDuration(
            codeDecreaseAnimator,
            codeIncreaseAnimator,
            circlePaddingDecreaseAnimator,
            circlePaddingIncreaseAnimator,
            circleRadiusDecreaseAnimator,
            circleRadiusIncreaseAnimator
        )
    }

    private fun setUpdateListenerForSize(sizeAnimator: ValueAnimator) {
        sizeAnimator.addUpdateListener {
            // The circle's parent must be a LinearLayout, since its layout params are cast to that
            // type; width and height get the same value to keep the circle square.
            val params = requireView().findViewById<CardView>(R.id.kvconnect_datamatrix_circle)?.layoutParams as LinearLayout.LayoutParams
            params.height = it.animatedValue as Int
            params.width = it.animatedValue as Int
            requireView().findViewById<CardView>(R.id.kvconnect_datamatrix_circle)
                ?.layoutParams = params
        }
    }

    private fun setUpdateListenerForPaddingAndRadius(
        paddingAnimator: ValueAnimator,
        radiusAnimator: ValueAnimator
    ) {

        paddingAnimator.addUpdateListener {
            // All four sides get the same animated value, e.g. stepping from the pixel value of 48
            // dp down to that of 16 dp when shrinking.
            requireView().findViewById<FrameLayout>(R.id.ega_kvc_datamatrix_padding)
                .setPadding(
                    it.animatedValue as Int,
                    it.animatedValue as Int,
                    it.animatedValue as Int,
                    it.animatedValue as Int
                )
        }

        radiusAnimator.addUpdateListener {
            // The animator yields Int pixels, while CardView.radius takes a Float.
            requireView().findViewById<CardView>(R.id.kvconnect_datamatrix_circle)
                .radius = (it.animatedValue as Int).toFloat()
        }
    }

    private fun setAnimationDuration(vararg animators: ValueAnimator) {
        // Gives all the value animators the same 600 ms as the text animators, so every part of a
        // toggle ends at the same time.
        animators.map { it.duration = ANIMATION_DURATION }
    }

    /**
     * The fade runs on every tap; while the text is hidden in the middle of the fade, its size and
     * the circle change underneath it.
     */
    private fun scaleContents() {
        emailFadeAnimation.start()
        // Small text means the code is large, so the text grows while the circle, padding and
        // radius shrink, e.g. card size from the px for 200 dp to the px for 80 dp; otherwise
        // every value runs the other way.
        if (isEmailAddressSmall()) {
            emailIncreaseAnimator.start()
            codeDecreaseAnimator.start()
            circlePaddingDecreaseAnimator.start()
            circleRadiusDecreaseAnimator.start()
        } else {
            emailDecreaseAnimator.start()
            codeIncreaseAnimator.start()
            circlePaddingIncreaseAnimator.start()
            circleRadiusIncreaseAnimator.start()
        }
    }

    /**
     * An exact float comparison: it is true only when the current pixel size equals the value
     * captured in initAnimation.
     */
    private fun isEmailAddressSmall(): Boolean =
        requireView().findViewById<TextView>(R.id.ega_text_mail).textSize == emailAddressMinSizePx

    private fun setLoadingColor() {
        // Skipped when the fragment is no longer attached to a context.
        context?.let { context ->
            val view =
                requireView().findViewById<LottieAnimationView>(
                    R.id.ega_loading_fragment_kvc_datamatrix_animation
                )
            // The Lottie key path "**" matches every layer, so the whole loading animation is
            // tinted with the action color.
            view.setViewColor(context, KeyPath("**"), R.color.ega_action_01)
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 600L
        private const val CIRCLE_MAX_RADIUS_DP = 100
        private const val CIRCLE_MIN_RADIUS_DP = 40
        private const val CIRCLE_MIN_PADDING_DP = 16
        private const val CIRCLE_MAX_PADDING_DP = 48
        private const val CODE_MAX_SIZE_DP = 200
        private const val CODE_MIN_SIZE_DP = 80

        private const val EMAIL_ADDRESS_MIN_SIZE_SP = 14f
        private const val EMAIL_ADDRESS_MAX_SIZE_SP = 24f

        /**
         * Placeholder used until initAnimation reads the real text size.
         */
        private const val EMAIL_ADDRESS_MIN_SIZE_PX_DEFULT = 0f
    }
}
