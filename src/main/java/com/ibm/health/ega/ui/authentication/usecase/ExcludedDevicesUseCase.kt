/*
 * Reports whether the device is a Samsung whose product name starts with serranolte, ignoring
 * case.
 */
package com.ibm.health.ega.ui.authentication.usecase

import android.os.Build

class ExcludedDevicesUseCase {

    fun isExcluded(): Boolean {
        return "Samsung".equals(Build.MANUFACTURER, ignoreCase = true) && Build.PRODUCT.startsWith("serranolte", ignoreCase = true)
    }

}
