/*
 * Builds an explicit Intent that starts HomeActivity from the given Context.
 */
package com.ibm.health.ega.ui.config

import android.content.Context
import android.content.Intent

import com.ibm.health.ega.ui.home.HomeActivity

object EgaIntentProvider {

    fun provideHomeActivityIntentForExternal(context: Context): Intent {
        return Intent(context, HomeActivity::class.java)
    }

}
