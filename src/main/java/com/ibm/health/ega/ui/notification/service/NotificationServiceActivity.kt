/*
 * Hosts the notification service screen and carries out what its injected presenter decides. On
 * creation it inflates its layout and binds itself to the presenter, which then calls back through
 * the view methods. Those callbacks either put the no-service fragment into the container or
 * launch the system notification settings for this app. They can also toggle a loading fragment
 * over the container or show a technical error dialog. When the settings screen returns, the
 * activity finishes itself.
 */
package com.ibm.health.ega.ui.notification.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.FrameLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.toggleFragment
import com.ibm.health.ega.ui.notification.noservice.NotificationNoServiceFragment
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.util.doReplaceFragment
import org.koin.android.ext.android.inject

class NotificationServiceActivity : BaseActivity(), NotificationServiceView,
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    companion object {

        /**
         * Request code that onActivityResult matches to recognise the return from the settings
         * screen.
         */
        const val REQUEST_CODE_OPEN_NOTIFICATION_SETTINGS = 1

        /**
         * Tag under which doReplaceFragment registers the no-service fragment.
         */
        const val FRAGMENT_TAG_NAME = "NotificationNoServiceFragment"

        fun createIntent(context: Context) = Intent(context, NotificationServiceActivity::class.java)
    }

    private val notificationServicePresenter: NotificationServicePresenter by inject()

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_notification_service_activity)

        // Bound after setContentView, so the container that toggleLoading looks up already exists
        // when the presenter calls back.
        notificationServicePresenter.bind(this)
    }

    override fun showNotificationNoService() {
        val fragmentContainerId = R.id.ega_notification_service_container
        doReplaceFragment(supportFragmentManager, fragmentContainerId,
            FRAGMENT_TAG_NAME,
            true,
            NotificationServiceActivity@ { NotificationNoServiceFragment() })
    }

    override fun openNotificationSettings() {
        val intent = Intent()
        when {
            // On API 26 and above, the app is identified by the platform's package extra.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            // From Lollipop up to API 26 the same action is sent, but with plain string extras for
            // the package name and the app uid.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
            else -> {
                // Below Lollipop, the fallback opens this app's details screen, addressed by a
                // package URI.
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:$packageName")
            }
        }
        // Started for a result so that onActivityResult can close this activity once the user
        // leaves settings.
        startActivityForResult(intent, REQUEST_CODE_OPEN_NOTIFICATION_SETTINGS)
    }

    override fun toggleLoading(visible: Boolean) {
        toggleFragment(visible,
            R.id.ega_loading_fragment_notification,
            findViewById<FrameLayout>(R.id.ega_notification_service_container))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The activity finishes on this request code whatever the resultCode is, so cancelling
        // settings also closes it.
        if (requestCode == REQUEST_CODE_OPEN_NOTIFICATION_SETTINGS) {
            finish()
        }
    }
}
