/*
 * Screen that shows the value from PhotoSDK's getVSNR in a text view under a custom toolbar.
 * onCreate sets the layout first, then styles the toolbar, looks up the views and fills them in
 * that order.
 */
package com.ibm.de.ish.photo.gui.core.activities.service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

public class MyVsnrActv extends BaseCompactActivity {

	private TextView info;
	private TextView number;

	private Toolbar toolbar;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentForActivity(R.layout.my_vsnr_actv);

		// These three calls need the layout set just above, since each finds its views by id
		// within it.
		setUpActionBar();
		setUpItems();
		initItems();
	}

	private void setUpActionBar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		// Sets the Toolbar to act as the ActionBar for this Activity window.
		// Make sure the toolbar exists in the activity and is not null
		setSupportActionBar(toolbar);

		actionBar = getSupportActionBar();
		// getSupportActionBar may return null, in which case the custom title and left action are
		// not applied.
		if (actionBar != null) {

			BaseCustomToolbar.getInstance().setToolbar(this, toolbar, false);
			BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, getString(R.string.my_vnsr_toolbar_title));
			BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.VISIBLE);

		}
	}

	private void setUpItems() {
		info = (TextView)findViewById(R.id.vsnr_info);
		number = (TextView)findViewById(R.id.vsnr_number);
	}

	/**
	 * Must run after setUpItems, otherwise number is still null; the text is read once at creation
	 * and not refreshed.
	 */
	private void initItems() {
		number.setText(PhotoSDK.getInstance().getVSNR());
	}
}
