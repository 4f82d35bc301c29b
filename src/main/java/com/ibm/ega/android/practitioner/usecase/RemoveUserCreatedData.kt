/*
 * Drops items whose meta author is Author.User, and keeps items with no meta or no author. Each
 * element is cast to MetaProvider, so elements of other types throw.
 */
package com.ibm.ega.android.practitioner.usecase

import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.meta.Author
import io.reactivex.functions.Function

/**
 * Removes user created resources
 */
internal class RemoveUserCreatedData<T> : Function<List<T>, List<T>> {
    override fun apply(list: List<T>): List<T> = list.filter {
        (it as MetaProvider).meta?.author !is Author.User
    }
}
