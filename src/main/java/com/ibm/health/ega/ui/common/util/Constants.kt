/*
 * Holds app-wide constants: the default environment, the allowed date range, analytics names and
 * keys, input masks, asset and file names, and helpers that build the downloads and cache
 * directory paths.
 */
package com.ibm.health.ega.ui.common.util

import android.content.Context
import android.os.Environment

import com.ibm.health.ega.ui.config.EgaEnvironment

import java.text.DecimalFormatSymbols

import org.threeten.bp.LocalDate

object Constants {
    val DEFAULT_ENVIRONMENT = EgaEnvironment.DEV
    val MIN_DATE = LocalDate.of(1903, 1, 1)
    /**
     * Evaluated once on first access to Constants, so for current year Y it is December 31 of year
     * Y + 20 until the process restarts.
     */
    val MAX_DATE: LocalDate = LocalDate.now().run { LocalDate.of(year + 20, 12, 31) }
    /**
     * Also fixed at first access, so it stays on that day for as long as the process runs.
     */
    val TODAY_DATE: LocalDate = LocalDate.now()

    const val ANALYTICS_API_KEY_PROD = "YOUR_ANALYTICS_API_KEY_PROD"
    const val ANALYTICS_APP_NAME_PROD = "ega"
    const val ANALYTICS_APP_NAME_DEFAULT = "ega-test"
    const val ANALYTICS_API_KEY_DEFAULT = "YOUR_ANALYTICS_API_KEY_DEFAULT"

    const val MINUTES_IN_HOUR = 60

    const val WHITELIST_URLS_JSON_FILE = "whitelist_urls.json"
    const val PERCENT_OF_NSV_CHILD_HEIGHT = 0.95

    val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    var DECIMAL_NUMBER_MASK_UNIVERSAL = "0123456789,."
        private set
    const val INTERVAL = 5

    const val ASSET_BASE_PATH = "../ibmhealth-ega-ui/src/main/assets/"

    fun getExternalDir(): String {
        return Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DOWNLOADS
    }

    fun getCacheDir(context: Context): String {
        return context.cacheDir.toString()
    }
}
