/*
 * Holds text values for morning, noon, evening and night, plus an enabled flag.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class Setting {
    var creationDate: Date? = null
    var enabled: Boolean? = null
    var evening: String? = null
    var id: Long? = null
    var morning: String? = null
    var night: String? = null
    var noon: String? = null
}
