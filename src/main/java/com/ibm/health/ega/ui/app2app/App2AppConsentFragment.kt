/*
 * Shows the app-to-app consent screen as the view half of an injected App2AppConsentPresenter. The
 * presenter pushes the title, icon, paragraphs, scope bullets and FAB state into the view through
 * the setters here. This fragment passes back presses, Cancel-state FAB taps and storage
 * permission results back to the presenter. A child RequestPermissionManagingFragment, attached in
 * onCreate with this fragment as its callback, carries out runtime permission requests. The
 * setters look up views with requireView, and most of those ids come from the layout that
 * insertConsentContent adds in onViewCreated. They work only after that point and while the view
 * exists.
 */
package com.ibm.health.ega.ui.app2app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.EgaListElementBullet
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.util.addChildFragment
import java.io.File
import org.koin.android.ext.android.inject
import timber.log.Timber

private const val PERMISSION_MANAGEMENT_FRAGMENT_TAG = "RequestPermissionManagingFragment"

class App2AppConsentFragment : BaseConsentFragment(), App2AppConsentView {

    /**
     * Created with the fragment and attached as a child in onCreate. All permission requests and
     * callback changes go through it.
     */
    private val permissionFragment = RequestPermissionManagingFragment()

    /**
     * Resolved lazily by Koin on first access.
     */
    override val presenter: App2AppConsentPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addChildFragment(permissionFragment, PERMISSION_MANAGEMENT_FRAGMENT_TAG)
        // With this fragment as the callback, permission results arrive in onResponse.
        permissionFragment.setPermissionResponseCallback(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the shared consent layout. The app2app-specific part is added afterwards by
        // insertConsentContent.
        return inflater.inflate(R.layout.ega_consent_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        insertConsentContent()
    }

    override fun onResponse(permissionResponse: PermissionResponse) {
        // Only WRITE_EXTERNAL_STORAGE results are handled. A denial while showPermissionRationale
        // is true does nothing. Only a denial without a rationale leads to
        // handlePermissionFullyRevoked.
        when (permissionResponse.permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                if (permissionResponse.isGranted) {
                    presenter.onStoragePermissionGranted()
                } else if (!permissionResponse.showPermissionRationale) {
                    handlePermissionFullyRevoked()
                }
            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled and has one positive action that leaves the flow.
     * It is shown only if the activity implements DialogView; otherwise nothing happens.
     */
    private fun handlePermissionFullyRevoked() {
        val text = EgaDialog.Text(
            R.string.ega_error_permission_data_access_title,
            R.string.ega_error_permission_data_access_message,
            positiveAction = {
                (activity as? HealthEngineActivity)?.let {
                    // Inside a HealthEngineActivity the action removes the fragment tagged
                    // "CONSENT_SHEET_TAG", pops the back stack and then triggers a back press. In
                    // any other activity it calls finishAffinity.
                    val consentSheet = it.supportFragmentManager.findFragmentByTag("CONSENT_SHEET_TAG")

                    if (consentSheet != null) {
                        // commitNow removes the sheet synchronously, so it is gone before the
                        // immediate pop and back press that follow.
                        it.supportFragmentManager.beginTransaction()
                            .remove(consentSheet)
                            .commitNow()
                    }

                    it.supportFragmentManager.popBackStackImmediate()
                    it.onBackPressed()
                } ?: activity?.finishAffinity()
            },
            cancelable = false
        )

        (activity as? DialogView)?.showDialog(text)
    }

    private fun insertConsentContent() {
        // Inserts the app2app layout at index 0, above whatever the shared container already
        // holds. Inflating with a null parent drops the root's XML layout attributes, so the
        // container's defaults apply.
        requireView().findViewById<LinearLayout>(R.id.ega_consent_content_container).run {
            addView(
                layoutInflater.inflate(R.layout.ega_app2app_consent_fragment, null),
                0
            )
        }
    }

    override fun setFabToEnabledConsentButton() {
        // Ok marks consent as possible. Cancel changes what a FAB tap does in
        // onBottomSheetFabClicked.
        setFabState(BottomSheet.BottomBarState.Ok)
    }

    override fun setFabToDisabledConsentButton() {
        setFabState(BottomSheet.BottomBarState.Cancel)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The cancel state of the FAB behaves like a back press
        return if (bottomSheet.bottomBarState is BottomSheet.BottomBarState.Cancel) {
            presenter.onBottomSheetBackPressed()
            // In the Cancel state the presenter's back-press handling runs and false is returned
            // instead of the base class result.
            false
        } else {
            super.onBottomSheetFabClicked(bottomSheet)
        }
    }

    override fun setDescriptionParagraph(textRes: Int) {
        requireView().findViewById<EgaFsParagraph>(R.id.ega_app2app_consent_paragraph_header)
            .text = (
                TwineUtils.getSpanned(
                    "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, " +
                            "sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam " +
                            "erat, sed diam voluptua. At vero eos et accusam et justo duo dolores et ea " +
                            "rebum. Stet clita kasd gubergren, no sea takimata sanctus est Lorem ipsum " +
                            "dolor sit amet. Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed " +
                            "diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed " +
                            "diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum. Stet clita " +
                            "kasd gubergren, no sea takimata sanctus est Lorem ipsum dolor sit amet."
                )
            )
    }

    override fun setDataExchangeParagraph(textRes: Int) {
        requireView().findViewById<EgaFsParagraph>(R.id.ega_app2app_consent_paragraph_body).apply {
            // The resolved string is converted by TwineUtils.getSpanned before being shown.
            text = TwineUtils.getSpanned(getString(textRes))
        }
    }

    override fun setScopes(values: List<App2AppScopePresentation>) {
        requireView().findViewById<LinearLayout>(R.id.ega_app2app_consent_bullet_container)
            .run {
                // Clearing first makes each call replace the list rather than append to it. For
                // example, calling with three scopes and then with two leaves two bullets, and an
                // empty list leaves the container empty.
                removeAllViews()
                values.forEach {
                    EgaListElementBullet(context).let { bullet ->
                        bullet.setText(it.title)
                        // Each bullet spans the full width, with the horizontal margins from
                        // getBulletLayoutParams.
                        addView(bullet, getBulletLayoutParams())
                    }
                }
            }
    }

    override fun setTitle(packageName: String) {
        // Resolves the display label of the given package. A missing package or a detached
        // activity yields an empty string, so the heading still appears with an empty name slot.
        val thirdPartyApplicationName = try {
            activity?.packageManager?.let { packageManager ->
                packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(
                        packageName,
                        PackageManager.GET_META_DATA
                    )
                ).toString()
            } ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        requireView().findViewById<EgaFsHeader>(R.id.ega_consent_header)
            .setHeading("Übertragung $thirdPartyApplicationName App Daten")
    }

    override fun setIcon(packageName: String) {
        try {
            // The icon is set only when the activity is attached and the package is found. A
            // NameNotFoundException is logged, and the icon already in the layout stays.
            val icon: Drawable? =
                activity?.packageManager?.getApplicationIcon(packageName)
            if (icon != null) {
                requireView().findViewById<ImageView>(R.id.ega_app2app_consent_icon_third_party)
                    .setImageDrawable(icon)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Cannot add icon for 3rd party app via its package name")
        }
    }

    override fun goToNextScreen() {
        // Moving on from this screen just dismisses the hosting sheet.
        dismissBottomSheet()
    }

    override fun unformattedConsentText(): String {
        // Joins the heading, the header paragraph's title and text, and the body text with no
        // separators. For example, "A", "B", "C" and "D" give "ABCD".
        return requireView().findViewById<EgaFsHeader>(R.id.ega_consent_header).heading +
                requireView().findViewById<EgaFsParagraph>(R.id.ega_app2app_consent_paragraph_header).title +
                requireView().findViewById<EgaFsParagraph>(R.id.ega_app2app_consent_paragraph_header).text +
                requireView().findViewById<EgaFsParagraph>(R.id.ega_app2app_consent_paragraph_body).text
    }

    override fun shouldFragmentHandleBackPress(): Boolean {
        // Claims back presses for this fragment. Whether a confirmation is shown first is decided
        // by the presenter.
        return true
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return presenter.shouldShowConfirmationAlertBeforeBackPress()
    }

    override fun onBottomSheetBackPressed() {
        presenter.onBottomSheetBackPressed()
    }

    override fun showConsentNotGranted() {
        // Performs a back press in the activity, then dismisses the hosting bottom sheet if one is
        // found.
        activity?.onBackPressed()
        bottomSheet()?.dismissBottomSheet()
    }

    override fun requestPermission(permission: String) =
        permissionFragment.requestPermission(permission)

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) {
        // Delegates to the child, so a different callback here takes effect for later permission
        // results.
        permissionFragment.setPermissionResponseCallback(permissionResponse)

    }

    override fun openRedirectUrl(redirectUrl: String) {
        // Opens the URL with an activity that handles ACTION_VIEW, then finishes the host activity
        // so the user leaves this flow.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))
        activity?.startActivity(browserIntent)
        activity?.finish()
    }

    override fun getDocumentsDirectory(): File? {
        // App-specific external documents directory, or null when shared storage is not available.
        return requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
    }

    private fun getBulletLayoutParams(): LinearLayout.LayoutParams {
        // The dimension in pixels is truncated by toInt, so 24.5 becomes 24. Left and right get
        // the same value, so layout direction makes no difference.
        val marginStartEnd = resources.getDimension(R.dimen.ega_grid_three).toInt()
        return LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = marginStartEnd
            rightMargin = marginStartEnd
        }
    }

    companion object {
        /**
         * Creates an instance without arguments, the same as calling the constructor.
         */
        fun newInstance(): App2AppConsentFragment {
            return App2AppConsentFragment()
        }
    }
}
