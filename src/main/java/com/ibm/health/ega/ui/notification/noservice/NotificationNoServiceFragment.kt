/*
 * Shows a static screen inflated from ega_notification_no_service_active_fragment and configures
 * its detail header. The header gets an empty menu list, and its back button finishes the hosting
 * activity. DetailHeaderConfigurer is implemented by delegating to a new
 * DetailHeaderConfigurationDelegate for each fragment instance.
 */
package com.ibm.health.ega.ui.notification.noservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer

class NotificationNoServiceFragment : Fragment(),
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.ega_notification_no_service_active_fragment,
            container,
            false
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        view.findViewById<EgaDetailViewHeader>(
            R.id.ega_profile_header
        ).apply {
            setMenuItems(listOf())
            setBackButtonAction {
                // activity is null while the fragment is detached, so the ?. call makes the back
                // action do nothing in that state.
                activity?.finish()
            }
        }
    }
}
