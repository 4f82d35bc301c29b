/*
 * Holds a qualification code's text as an optional encrypted Base64 value.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class TimelineQualificationCodeDTO(@Encrypted val text: Base64Value?)
