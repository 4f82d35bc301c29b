package com.ibm.ega.android.communication.interactor.toggle

import com.ibm.ega.android.communication.models.items.ToggleConfig
import io.reactivex.Single

/**
 * Outside consumer view. Holds none or refers to other interactors, offering additional consumer related functionality on top of the exposed models.
 *
 * A feature toggle interactor describes the interface for accessing feature toggles.
 */
interface EgaFeatureToggleInteractor {

    /**
     * Returns the feature config.
     */
    fun getFeatureConfig(): Single<ToggleConfig>

}
