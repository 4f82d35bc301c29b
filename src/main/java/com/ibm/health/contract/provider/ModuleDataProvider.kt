package com.ibm.health.contract.provider

import io.reactivex.Single

/**
 * This is a contract for allowing modules to be data providers.
 */
interface ModuleDataProvider {

    /**
     * Provides a single data item.
     *
     * @param dataType
     *      type of data
     * @param identifier
     *      identifier of the data item
     * @return
     *      the requested data item
     */
    fun provideData(
        dataType: DataType,
        identifier: String? = null
    ): Single<String>

    /**
     * Provides a list of data items.
     *
     * @param dataType
     *      type of data
     * @return
     *      the list of data items
     */
    fun provideDataList(dataType: DataType): Single<List<String>>
}
