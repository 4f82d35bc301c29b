/*
 * Marks embedded payload types that are Serializable and can write themselves as JSON strings.
 */
package com.ibm.ega.notification.model.item.contained

import java.io.Serializable

interface Contained : Serializable {
    fun toJson(): String
}
