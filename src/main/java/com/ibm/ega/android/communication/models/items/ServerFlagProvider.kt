package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.ServerFlag

/**
 * Provider interface to the server flag
 */
interface ServerFlagProvider {

    /**
     * Provides the server flag corresponding to the model
     * @return the server flag corresponding to the model
     */
    val serverFlag: ServerFlag
}
