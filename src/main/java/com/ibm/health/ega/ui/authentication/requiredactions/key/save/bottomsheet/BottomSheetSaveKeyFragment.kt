/*
 * Shows a bottom sheet listing four ways to export a key (save or share, as PDF or image) and
 * hands the chosen type to the host activity. Item clicks from the embedded list fragment reach
 * the presenter, which stores the type and asks for write-storage permission through a child
 * permission fragment. The answer comes back to onResponse, which on a grant lets the presenter
 * call one of the select methods, then closes the sheet. The presenter is bound only between
 * onStart and onStop.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.internalHuiConfig
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.util.addChildFragment
import com.ibm.health.ui.util.doReplaceFragment
import com.ibm.health.ui.util.setVisible

import io.reactivex.Observable

import org.koin.android.ext.android.inject

import timber.log.Timber

/**
 * The lint check is suppressed because the class has a non-default constructor; the public
 * no-argument constructor below still lets the system recreate it.
 */
@SuppressLint("ValidFragment")
class BottomSheetSaveKeyFragment private constructor(private val listFragment: EgaListFragment<ExportedKeyTypePresentation>)
    : Fragment(),
      BottomSheetSaveKeyView,
      OnPermissionResponseCallback,
      BottomSheetDelegate,
      HuiBottomSheetDelegate {

    /**
     * Injected by Koin; bound to this view in onStart and unbound in onStop, so item clicks are
     * handled only while the fragment is started.
     */
    private val presenter: BottomSheetSaveKeyPresenter by inject()
    /**
     * Child fragment that performs the runtime permission request and reports results to the
     * callback registered in onCreate.
     */
    private val permissionFragment: RequestPermissionManagingFragment = RequestPermissionManagingFragment()

    /**
     * No-argument constructor used on recreation; it supplies a fresh list fragment.
     */
    constructor(): this(listFragment = EgaListFragment())

    interface OnItemSelectedListener {
        fun onItemSelected(exportedExportedKeyType: ExportedKeyTypePresentation.ExportedKeyType)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails early here, because the select methods cast requireContext to this listener and
        // rely on this check.
        if (context !is OnItemSelectedListener) throw IllegalStateException("Activity must implement OnItemSelectedListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the permission child fragment and routes its results to onResponse of this
        // fragment.
        addPermissionFragment()
        setPermissionResponseCallback(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_authentication_registration_save_key_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Puts the list fragment into the ega_type_list container under its tag; the list is
        // filled later in onStart.
        doReplaceFragment(childFragmentManager, R.id.ega_type_list, "KeyTypeListFragment", true) { listFragment }
        // New design: the bottom margin is zeroed and the header hidden, while the old-design
        // sheet settings are applied only in onStart.
        if (internalHuiConfig.isNewDesign) {
            val params = view.layoutParams
            (params as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0
            val header = requireView().findViewById<EgaFsHeader>(R.id.ega_header)
            header.setVisible(false)
        }
    }

    /**
     * Returns true in every case; the sheet is dismissed, after confirmation, only when its bar is
     * in the Cancel state, which onStart sets for the old design.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel) {
            bottomSheet.dismissBottomSheetWithConfirmation()
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
        // Old design only: the sheet sizes to its content and shows the Cancel bar state that
        // onBottomSheetFabClicked acts on.
        if (!internalHuiConfig.isNewDesign){
            bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
            bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        }
        // Hides the loading indicator, then shows the options from the lazily built list.
        hideLoading()
        displayList(list)
    }

    override fun onStop() {
        // Unbinds before the superclass stops, mirroring the bind after super.onStart.
        presenter.unbind()
        super.onStop()
    }

    /**
     * Each select method reports its fixed type to the host activity checked in onAttach; the
     * presenter calls them only after the permission is granted.
     */
    override fun selectSavePdf() {
        (requireContext() as OnItemSelectedListener).onItemSelected(ExportedKeyTypePresentation.ExportedKeyType.PDF_SAVE)
    }

    override fun selectSavePhoto() {
        (requireContext() as OnItemSelectedListener).onItemSelected(ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SAVE)
    }

    override fun selectSharePdf() {
        (requireContext() as OnItemSelectedListener).onItemSelected(ExportedKeyTypePresentation.ExportedKeyType.PDF_SHARE)
    }

    override fun selectSharePhoto() {
        (requireContext() as OnItemSelectedListener).onItemSelected(ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SHARE)
    }

    /**
     * New design closes through the parent, and nothing happens if the parent is not a
     * HuiBottomSheetFragment; old design uses bottomSheet(), where a null result also does
     * nothing.
     */
    override fun dismissBottomSheet() {
        if (internalHuiConfig.isNewDesign) {
            (parentFragment as? HuiBottomSheetFragment)?.dismissWithNavigation()
        } else {
            bottomSheet()?.dismissBottomSheet()
        }
    }

    private fun addPermissionFragment() {
        addChildFragment(permissionFragment, "RequestPermissionManagingFragment")
    }

    /**
     * Both permission calls delegate to the child fragment; the presenter calls requestPermission
     * after each item click.
     */
    override fun requestPermission(permission: String) = permissionFragment.requestPermission(permission)

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) =
            permissionFragment.setPermissionResponseCallback(permissionResponse)

    /**
     * Only a granted WRITE_EXTERNAL_STORAGE result reaches the presenter; a denial is just logged.
     * The sheet is closed after any response, for any permission.
     */
    override fun onResponse(permissionResponse: PermissionResponse) {
        if (permissionResponse.permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (permissionResponse.isGranted) {
                presenter.onPermissionResponseGranted()
            } else {
                Timber.w("Write External storage permission denied")
            }
        }
        if (internalHuiConfig.isNewDesign) {
            (parentFragment as? HuiBottomSheetFragment)?.dismissWithNavigation()
        } else {
            bottomSheet()?.dismissBottomSheet()
        }
    }

    /**
     * Built once on first access in onStart, in the order PDF save, PDF share, image save, image
     * share; if context were null then, the list would be cached empty.
     */
    private val list: List<ExportedKeyTypePresentation> by lazy {
        val presentations = mutableListOf<ExportedKeyTypePresentation>()
        context?.let {
            val pdfSave = it.getString(R.string.ega_settings_securitykey_save_pdf_label)
            val pdfShare = it.getString(R.string.ega_settings_securitykey_share_pdf_label)
            val imageSave = it.getString(R.string.ega_settings_securitykey_save_image_label)
            val imageShare = it.getString(R.string.ega_settings_securitykey_share_image_label)
            presentations.add(element = ExportedKeyTypePresentation(ExportedKeyTypePresentation.ExportedKeyType.PDF_SAVE, pdfSave))
            presentations.add(element = ExportedKeyTypePresentation(ExportedKeyTypePresentation.ExportedKeyType.PDF_SHARE, pdfShare))
            presentations.add(element = ExportedKeyTypePresentation(ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SAVE, imageSave))
            presentations.add(element = ExportedKeyTypePresentation(ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SHARE, imageShare))
        }
        presentations
    }



    /**
     * The list view methods pass straight through to the embedded list fragment.
     */
    override fun clearSelection() = listFragment.clearSelection()

    override fun displayList(list: List<ExportedKeyTypePresentation>) = listFragment.displayList(list)

    override fun getSelections(): List<ExportedKeyTypePresentation> = listFragment.getSelections()

    override fun hasMultipleSelection(): Boolean = listFragment.hasMultipleSelection()

    override fun hideLoading() = listFragment.hideLoading()

    override fun observeItemClicks(): Observable<ExportedKeyTypePresentation> = listFragment.observeItemClicks()

    /**
     * This fragment handles no action button and asks no confirmation before cancelling.
     */
    override fun onActionButtonClicked(): Boolean = false

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = false

    override fun showLoading() = listFragment.showLoading()
}
