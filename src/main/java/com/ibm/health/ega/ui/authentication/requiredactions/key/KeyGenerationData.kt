/*
 * Holds key-generation progress as a storable entity. toRequiredAction turns it into a
 * KeyGeneration action with the given URI and passes agbVersion on as termsConditionsVersion.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key

import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class KeyGenerationData(
    val publicKey: String? = null,
    val privateKey: String? = null,
    val agbVersion: String? = null,
    val dataPrivacyVersion: String? = null,
    val keyWasSaved: Boolean = false
) : StoreEntity {

    fun toRequiredAction(actionUri: String): RequiredAction.KeyGeneration =
        RequiredAction.KeyGeneration(
            actionUri = actionUri,
            publicKey = publicKey,
            privateKey = privateKey,
            termsConditionsVersion = agbVersion,
            dataPrivacyVersion = dataPrivacyVersion
        )

    /**
     * Complete only when both keys are present and keyWasSaved is true; the two version fields are
     * not checked.
     */
    fun isComplete(): Boolean = publicKey != null && privateKey != null && keyWasSaved
}
