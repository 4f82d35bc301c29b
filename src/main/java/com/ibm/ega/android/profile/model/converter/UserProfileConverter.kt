/*
 * Maps a user profile DTO into the UserProfile model, and works only in that direction. The
 * injected core data and extended core data converters handle those nested sections. The key pair,
 * registration date and insurance are mapped inline. Each nullable section that is absent in the
 * DTO stays null in the model. The reverse mapping always throws, so the DTO-to-model path is the
 * only one that works.
 */
package com.ibm.ega.android.profile.model.converter

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.profile.model.dto.userprofile.CoreDataDTO
import com.ibm.ega.android.profile.model.dto.userprofile.ExtendedCoreDataDTO
import com.ibm.ega.android.profile.model.dto.userprofile.KeyPairDTO
import com.ibm.ega.android.profile.model.dto.userprofile.UserProfileDTO
import com.ibm.ega.android.profile.model.item.userprofile.CoreData
import com.ibm.ega.android.profile.model.item.userprofile.ExtendedCoreData
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

/**
 * Converts the DTO of a user profile to its model.
 */
class UserProfileConverter @Inject constructor(
    private val extendedCoreDataConverter: ExtendedCoreDataConverter,
    private val coreDataConverter: CoreDataConverter
) :
    ModelConverter<UserProfileDTO, UserProfile> {

    /**
     * A missing id becomes the literal "NONE", so the resulting UserProfile always has a non-null
     * id. The other nullable fields pass through as null.
     */
    override fun to(objFrom: UserProfileDTO): UserProfile {
        return UserProfile(
            id = objFrom.id ?: "NONE",
            coreData = objFrom.coreData?.let { coreDataConverter.to(it) },
            extendedCoreData = objFrom.extendedCoreData?.let { extendedCoreDataConverter.to(it) },
            keyPair = objFrom.encryptionKeyPair?.toItem(),
            cellPhoneNumber = objFrom.cellPhoneNumber,
            registrationDate = objFrom.registrationDate?.toZonedDateTime(),
            insurance = objFrom.insuredAt?.let { Insurance.fromValue(it) },
            partnerId = objFrom.partnerId
        )
    }

    override fun from(objOf: UserProfile): UserProfileDTO {
        // Throws on every call, so any code path that converts a UserProfile back into a DTO fails
        // at runtime.
        throw UnsupportedOperationException("Posting the UserProfile is currently not supported.")
    }
}
