/*
 * Each state of the insurance data source maps to one localized description; only
 * ACTIVE_SUBSCRIPTION uses the two count arguments, which arrive as strings.
 */
package com.ibm.health.ega.ui.datarequest.datasourceselection

import android.content.Context
import com.ibm.health.ega.ui.R

enum class InsuranceType {
    ACTIVE_SUBSCRIPTION,
    NOT_ACTIVE_SUBSCRIPTION,
    DESCRIPTION;

    fun getStringResource(
        context: Context,
        activeSubscription: String = "",
        numberOfSubscription: String = ""
    ): String {
        // For ACTIVE_SUBSCRIPTION, numberOfSubscription must hold a decimal integer, because the
        // default empty string would fail in parseInt; "1" picks the fixed single text, while "3"
        // with active "2" fills the format with 2 and 3.
        return when (this) {
            // If there is more than 1 we want to display the Plural String
            ACTIVE_SUBSCRIPTION -> if (Integer.parseInt(numberOfSubscription) == 1) context.getString(R.string.ega_datarequest_subscription_source_insurance_active_description_single)
            else context.getString(R.string.ega_datarequest_subscription_source_insurance_active_description, activeSubscription, numberOfSubscription)
            NOT_ACTIVE_SUBSCRIPTION -> context.getString(R.string.ega_datarequest_subscription_source_insurance_not_active_description)
            DESCRIPTION -> context.getString(R.string.ega_datarequest_source_insurance_description)
        }
    }
}
