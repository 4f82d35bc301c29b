/*
 * Contract for types that supply the Fragment shown for data requests.
 */
package com.ibm.health.contract

import androidx.fragment.app.Fragment

interface DataRequestFragmentProvider {
    fun provideDataRequestFragment(): Fragment
}
