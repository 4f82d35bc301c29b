/*
 * Holds the docs subdirectory name and the @Named qualifier strings that the KV-Connect module
 * uses to tell its String bindings apart.
 */
@file:JvmName("KvConnectModuleKt")

package com.ibm.ega.android.kvconnect.di

internal const val DOCS_DIR = "docs/"

internal const val PROFILE_URL_QUALIFIER: String = "profileUrl"

internal const val INBOX_BACKEND_URL_QUALIFIER: String = "inboxProviderUrl"

internal const val KVCONNECT_SERVICE_QUALIFIER = "kvConnect"
