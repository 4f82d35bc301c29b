/*
 * Carries an optional birth date as a threeten LocalDate and an optional gender, alongside the
 * Meta value that MetaProvider requires.
 */
package com.ibm.ega.android.profile.model.item.userprofile

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import org.threeten.bp.LocalDate

data class ExtendedCoreData(val birthDate: LocalDate?,
                            val gender: Gender?,
                            override val meta: Meta?): MetaProvider
