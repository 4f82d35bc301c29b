/*
 * Pairs a numeric subheading code with a name, as a Keyword.
 */
package com.ibm.ega.medicationplanxml.legacy.models

class SubheadingKey: Keyword {
    var code: Int? = null
    var name: String? = null
}
