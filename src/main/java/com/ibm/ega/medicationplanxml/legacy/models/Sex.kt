/*
 * Enumerates the four values allowed for a sex field.
 */
package com.ibm.ega.medicationplanxml.legacy.models

enum class Sex {
    M,
    W,
    X,
    D
}
