/*
 * Contract for a view that receives three link strings to show.
 */
package com.ibm.health.ega.ui.common.links

interface CommonLinksView {

    fun setDataProtectionLink(link: String)

    fun setVendorInformationLink(link: String)

    fun setAgbLink(link: String)
}
