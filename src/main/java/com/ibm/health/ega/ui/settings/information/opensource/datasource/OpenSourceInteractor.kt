/*
 * Passes the data source's license list through unchanged, so callers depend on this class rather
 * than on a concrete source.
 */
package com.ibm.health.ega.ui.settings.information.opensource.datasource

import com.ibm.health.ega.ui.settings.information.opensource.model.OpenSourceLibrary
import io.reactivex.Single

class OpenSourceInteractor(
    private val dataSource: OpenSourceDataSource
) {

    fun list(): Single<List<OpenSourceLibrary>> {
        return dataSource.openSourceLicenseList
    }
}
