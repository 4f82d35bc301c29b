/*
 * Cloudant delete body naming one document by id and revision; deleted defaults to true.
 */
package com.ibm.ega.notification.model.dto

data class CloudantDeleteObject(val id : String, val revision : String? = "", val deleted : Boolean = true)
