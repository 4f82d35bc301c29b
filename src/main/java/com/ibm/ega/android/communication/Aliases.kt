/*
 * Lets the rest of this module refer to an OkHttp Interceptor as RequestErrorBodyParser.
 */
package com.ibm.ega.android.communication

import okhttp3.Interceptor

internal typealias RequestErrorBodyParser = Interceptor
