package com.ibm.ega.android.common.rx

/**
 * Container with [RuntimeException] which will be thrown as error
 *
 * @param[errorType] which will be thrown
 */
data class EitherError(val errorType: Any) : RuntimeException()
