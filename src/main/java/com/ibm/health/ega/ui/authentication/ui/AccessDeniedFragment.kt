package com.ibm.health.ega.ui.authentication.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.HuiAccessBlock

/**
 * Shown by the authentication screen instead of the login when the device is excluded (ExcludedDevicesUseCase).
 */
class AccessDeniedFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        HuiAccessBlock(inflater.context).apply {
            setTitle(getString(R.string.ega_access_denied_title))
            setSubtitle(getString(R.string.ega_access_denied_message))
        }
}
