/*
 * Supplies the eGA UI with the central app's settings: one OAuth client config, a fixed set of
 * timeline filters, an intent that opens AuthorizeActivity with the JWT and environment, and the
 * launcher activity as the host for deep links and notifications. CentralEgaMainActivity builds
 * one per launch and registers it with both DelegateRegistry and HealthContainer.
 */
package com.ibm.ega.central

import android.content.Context
import android.content.Intent

import com.ibm.ega.central.CentralEgaMainActivity.Companion.EXTRA_ENVIRONMENT
import com.ibm.ega.central.CentralEgaMainActivity.Companion.EXTRA_JWT
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

internal class CentralEgaDelegate(
  private val context: Context,
  private val jwt: String?,
  private val environment: String
) : DelegateRegistry.Delegate {

  override fun provideOAuthClientConfigurations(): List<EgaOAuthClientConfig> {
    return listOf(CentralEgaMainActivity.CENTRAL_OAUTH_CONFIG)
  }

  override fun provideTimelineFilterOptions(): List<TimelineFilter> =
    listOf(
      TimelineFilter.ALL,
      TimelineFilter.APPOINTMENT,
      TimelineFilter.MEDICATION,
      TimelineFilter.IMMUNIZATION,
      TimelineFilter.DOCUMENT
    )

  /**
   * The dataPools argument is ignored, so every request gets the same intent, carrying the JWT and
   * environment given to the constructor under the extra keys that CentralEgaMainActivity defines.
   */
  override fun provideDataRequestIntentForDataPools(dataPools: List<String>): Intent =
    Intent(context, AuthorizeActivity::class.java).apply {
      putExtra(EXTRA_JWT, jwt)
      putExtra(EXTRA_ENVIRONMENT, environment)
    }

  /**
   * Deep links and notifications resolve to the same launcher class, looked up again on each call,
   * so both throw if the package has no launcher activity.
   */
  override fun provideDeeplinkHostActivity(): Class<*> = extractMainIntentActivityClass()

  override fun provideNotificationHostActivity(): Class<*> = extractMainIntentActivityClass()

  override val isPkv: Boolean = true

  // Resolves the class of the app's launcher activity.
  private fun extractMainIntentActivityClass(): Class<*> {
    val packageName = context.packageName
    // getLaunchIntentForPackage returns null when the package declares no launcher entry, and the
    // component may be null; either case falls through to the exception below.
    context.packageManager.getLaunchIntentForPackage(packageName)?.let {
      it.component?.className?.let { className -> return Class.forName(className) }
    }

    throw IllegalStateException("CentralEgaDelegate: Could not extract main intent activty class.")
  }
}
