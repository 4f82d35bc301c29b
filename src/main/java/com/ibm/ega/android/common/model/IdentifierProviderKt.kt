/*
 * Sentinel identifier value meaning an object has no backend identifier.
 */
@file:JvmName("IdentifierProviderKt")

package com.ibm.ega.android.common.model

const val EGA_IDENTIFIER_NONE = "NONE"
