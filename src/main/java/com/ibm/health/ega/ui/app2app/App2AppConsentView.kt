/*
 * Contract the consent presenter drives: beyond base consent and permission handling, it shows the
 * requesting app and scopes, opens the redirect and supplies the exchange file's directory.
 */
package com.ibm.health.ega.ui.app2app

import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.RequestPermissionView
import java.io.File

internal interface App2AppConsentView : BaseConsentView, RequestPermissionView,
    OnPermissionResponseCallback {

    fun setTitle(packageName: String)
    fun setIcon(packageName: String)
    fun setScopes(values: List<App2AppScopePresentation>)
    fun openRedirectUrl(redirectUrl: String)
    fun getDocumentsDirectory(): File?
    fun showConsentNotGranted()
}
