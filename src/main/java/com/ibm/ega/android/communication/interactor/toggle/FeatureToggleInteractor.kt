package com.ibm.ega.android.communication.interactor.toggle

import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleRepository
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.communication.session.SessionInteractor
import io.reactivex.Single

/**
 * An [EgaFeatureToggleInteractor] consumes the data layer and offers a feature toggle interface.
 *
 * @param sessionInteractor Responsible for signing out when the feature config cannot be retrieved.
 * @param featureToggleRepository Is a consumer of the data layer and responsible for accessing the feature toggle objects.
 */
class FeatureToggleInteractor(
    private val sessionInteractor: SessionInteractor,
    private val featureToggleRepository: FeatureToggleRepository
) : EgaFeatureToggleInteractor {

    /**
     * See interface
     */
    override fun getFeatureConfig(): Single<ToggleConfig> =
        featureToggleRepository.getFeatureConfig()
            .doOnError { e ->
                sessionInteractor.signOut()
            }

}
