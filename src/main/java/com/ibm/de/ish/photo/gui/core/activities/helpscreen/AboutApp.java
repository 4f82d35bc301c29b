/*
 * Shows an about screen with the app version, two version strings read from PhotoSDK and a license
 * row. onCreate runs setup in a fixed order: set the layout, configure the toolbar, find the
 * views, fill them, then attach the license click. Each step relies on the views found by the ones
 * before it. Tapping the license row opens LicensActv.
 */
package com.ibm.de.ish.photo.gui.core.activities.helpscreen;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

public class AboutApp extends BaseCompactActivity {
    private ActionBar actionBar;
    private Toolbar toolbar;
    private TextView appVersion;
    private TextView sdkVersion;
    private TextView bpbVersion;
    private LinearLayout licencecontainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every findViewById below, or the lookups return null and initItems throws.
        setContentForActivity(R.layout.settings_actv);
        setUpActionBar();
        setUpItems();
        initItems();
        licenseClickListener();
    }

    private void setUpActionBar() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        actionBar = this.getSupportActionBar();
        // The custom toolbar title and left action are applied only when setting the support
        // action bar produced one.
        if (actionBar != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, toolbar, false);
            BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, this.getString(R.string.help_actv_about_app_toolbar_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.VISIBLE);
        }
    }

    private void setUpItems() {
        appVersion = (TextView) this.findViewById(R.id.settings_app_version);
        sdkVersion = (TextView) this.findViewById(R.id.settings_sdk_version);
        bpbVersion = (TextView) this.findViewById(R.id.settings_bpb_version);
        licencecontainer = (LinearLayout) this.findViewById(R.id.settings_license_container);

    }

    private void initItems() {

        //set text
         appVersion.setText(getAppVersion());
         sdkVersion.setText(getSdkVersion());
         bpbVersion.setText(getBpbVersion());
        // The license row gets its background from the base activity's list selector.
        licencecontainer.setBackground(getListSelector());

    }

    private String getAppVersion() {
        // Stays empty if the package lookup fails, so the label then shows no text instead of
        // crashing.
        String version = "";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    private String getSdkVersion(){
       return PhotoSDK.getInstance().getSDKVersion();
    }
    private String getBpbVersion(){
       return PhotoSDK.getInstance().getBluePostBoxSDKVersion();
    }
    private void licenseClickListener() {
        licencecontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutApp.this, LicensActv.class);
                startActivity(intent);
                // Enter animation 0 means the license screen appears without one, while this
                // screen leaves with the slide-left animation.
                overridePendingTransition(0, R.anim.activity_slide_left);
            }
        });
    }


}
