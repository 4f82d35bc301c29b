package com.ibm.ega.android.profile.model.dto.userprofile

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * User Profile DTO of an EGA User's Profile
 */
data class UserProfileDTO(
    val encryptionKeyPair: KeyPairDTO?,
    override val id: String?,
    override val revision: String?,
    val cellPhoneNumber: String?,
    val registrationDate: String?,
    val lastLogin: String?,
    val partnerId: String?,
    @Encrypted
    val coreData: CoreDataDTO?,
    @Encrypted
    val extendedCoreData: ExtendedCoreDataDTO?,
    val insuredAt: String?
) : IdentifierDTOProvider, RevisionDTOProvider
