package com.ibm.ega.android.datatransfer.models

import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider

/**
 * Data class representing a care provider response coming from the backend
 */
data class CareProviderResponse(val type: String, val title: String, val hospitalChain: String, override val meta: Meta?) : MetaProvider
