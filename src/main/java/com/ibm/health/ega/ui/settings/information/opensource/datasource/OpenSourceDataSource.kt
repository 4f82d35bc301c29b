/*
 * Declares the contract for supplying the list of open-source libraries as an Rx Single.
 */
package com.ibm.health.ega.ui.settings.information.opensource.datasource

import com.ibm.health.ega.ui.settings.information.opensource.model.OpenSourceLibrary
import io.reactivex.Single

interface OpenSourceDataSource {
    val openSourceLicenseList: Single<List<OpenSourceLibrary>>
}
