/*
 * Groups a person's optional name and optional insurance number with the Meta value that
 * MetaProvider requires.
 */
package com.ibm.ega.android.profile.model.item.userprofile

import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider

data class CoreData(val name: HumanName?, val insuranceNumber: String?, override val meta: Meta?): MetaProvider
