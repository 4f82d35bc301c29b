/*
 * Holds a person's name parts; every field is optional and defaults to null.
 */
package com.ibm.ega.android.communication.models.items

data class HumanName(val family: String? = null,
                     val given: List<String>? = null,
                     val prefix: List<String>? = null,
                     val text: String? = null)
