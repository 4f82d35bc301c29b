/*
 * Lazily builds a User-Agent from the Android release and the device brand, model and
 * manufacturer.
 */
package com.ibm.ega.android.communication.http

import android.os.Build

internal val EgaUserAgent: String by lazy {
    "eGA-Android/75.50.1 Android/${Build.VERSION.RELEASE} " +
            "(Brand=${Build.BRAND};Model=${Build.MODEL};Manufacturer=${Build.MANUFACTURER})"
}
