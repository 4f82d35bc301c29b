/*
 * Shows the open-source libraries and their license texts in a list under a detail header whose
 * back button closes the screen. The activity is the presenter's OpenSourceView, so a loaded list
 * replaces the adapter's items and an error opens a technical error dialog. The adapter is built
 * in onCreate, before onStart binds the presenter, so results always have somewhere to go.
 */
package com.ibm.health.ega.ui.settings.information.opensource

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.settings.information.opensource.model.OpenSourceLibrary
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.util.setTransparentStatusBar
import org.koin.android.ext.android.inject

class OpenSourceActivity : BaseActivity(), OpenSourceView,
	DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

	private lateinit var adapter: OpenSourceAdapter

	private val presenter: OpenSourcePresenter by inject()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(
			R.layout.ega_settings_information_open_source_licenses_activity
		)

		window.setTransparentStatusBar(false)

		findViewById<EgaDetailViewHeader>(R.id.ega_information_open_source_licenses_header)
			.apply {
				// The header gets no menu entries, only the back action.
				setMenuItems(emptyList())
				setBackButtonAction {
					finish()
				}

			}

		adapter = OpenSourceAdapter(this)

		findViewById<RecyclerView>(R.id.ega_open_source_licenses_list).apply {
			// The qualified reference is needed because inside apply a plain adapter would resolve
			// to the RecyclerView's own property.
			adapter = this@OpenSourceActivity.adapter
		}

	}


	override fun onStart() {
		super.onStart()

		// Binding here and unbinding before super.onStop ties the presenter to the visible period
		// of the screen.
		presenter.bind(this)
	}

	override fun onStop() {
		presenter.unbind()

		super.onStop()
	}

	override fun showOpenSourceLicenses(list: List<OpenSourceLibrary>) {
		adapter.items = list
		// The whole list is swapped, so every row, including the two fixed leading rows, is
		// redrawn.
		adapter.notifyDataSetChanged()
	}

	override fun showTechnicalErrorDialog(throwable: Throwable) {
		TechnicalErrorDialogFragment.newInstance(throwable)
			.show(supportFragmentManager, "ega_technical_error")
	}

}
