package com.ibm.ega.android.kvconnect

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface EgaKvConnectInteractor : Interactor<String, KVConnect.Message, EgaError> {

    /**
     * checks for new mails
     * @return true if there are any
     */
    fun newMailsAvailable(): Single<Boolean>

    /**
     * Lists all message references
     */
    fun listMessageReferences(): Single<List<KVConnect.MessageReference>>

    /**
     * Maybe, so callers must handle completion without any profile.
     */
    fun getProfile(): Maybe<KVConnect.Profile>

    /**
     * get inbox item count
     */
    fun getInboxCount(): Single<Long>

    fun register(): Single<String>

    /**
     * Completable signals only completion or error and carries no value.
     */
    fun deregister(): Completable

    fun isRegistered(): Single<Boolean>
}
