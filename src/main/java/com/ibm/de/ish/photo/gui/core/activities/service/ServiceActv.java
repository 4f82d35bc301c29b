/*
 * Builds a list of service entries from feature flags in AppConfig and routes a tap on an entry to
 * an in-app web page, another activity or an external view intent. onCreate sets up the toolbar,
 * finds the views, fills the data list, shows the app version and installs the click listener.
 * onResume then binds the list to a new adapter the first time, or refreshes the existing one.
 * Each entry carries a string key. The click handler reads the key back from the adapter by
 * position and switches on it, so every key added in initArrayList needs a matching case in
 * itemSelection to do anything.
 */
package com.ibm.de.ish.photo.gui.core.activities.service;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.news.NewsMessagesActv;
import com.ibm.de.ish.photo.gui.core.activities.password.PasswordManagerActv;
import com.ibm.de.ish.photo.gui.core.activities.service.adapter.ServiceListAdapter;
import com.ibm.de.ish.photo.gui.core.activities.service.model.ServiceListModel;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.config.AppConfig;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;

import java.util.ArrayList;

/**
 * This class is responsible for display the service options to user
 */

public class ServiceActv extends BaseCompactActivity {

    private Toolbar toolbar;
    private ActionBar actionBar;
    private ListView servicelv;
    private TextView versionName;
    /**
     * Backing list for the adapter, built by initArrayList and passed to the adapter in
     * populateList. Insertion order is display order, and list positions map back to keys through
     * the adapter.
     */
    private ArrayList<ServiceListModel> data;
    private ServiceListAdapter adapter;

    /**
     * The order matters: initItems must run before initVersionName and listItemClick, because it
     * assigns the versionName and servicelv views that both of them use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentForActivity(R.layout.service_actv);
        setupActionBar();
        initItems();
        initVersionName();
        listItemClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to the screen. It does not rebuild data, so
        // the entries reflect the AppConfig values read when initArrayList last ran.
        populateList();
    }


    /**
     * Setup the service toolbar configuration
     */
    private void setupActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The toolbar title and left action are only configured when a support action bar was
        // actually obtained.
        if (actionBar != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, toolbar, Boolean.FALSE);
            BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, getString(R.string.service_toolbar_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.VISIBLE);
        }
    }

    /**
     * Initialize all the components in this activity
     */
    private void initItems() {
        versionName = findViewById(R.id.version_txt);
        servicelv = findViewById(R.id.lv_service);
        // The list is created here before it is filled, because initArrayList does nothing while
        // data is still null.
        data = new ArrayList<>();
        initArrayList();
    }

    /**
     * initialize the array data
     * by default add about IBM, terms of use and data protection
     * every other option is added only if it is enabled in the app config
     */
    public void initArrayList() {
        // If initArrayList is called while data is null, for example before initItems, it silently
        // does nothing.
        if (data != null) {
            // Clearing first lets the public method be called again without duplicating entries.
            data.clear();
            if (AppConfig.isEnablePasswordProtection()) {
                data.add(new ServiceListModel(getString(R.string.service_actv_password_protection),
                        R.drawable.list_icon_password_protection, "PASSWORD_PROTECTION_KEY"));
            }
            if (AppConfig.isEnablePhoneCallRequest()) {
                data.add(new ServiceListModel(getString(R.string.phone_call_request_actv_title),
                        R.drawable.list_icon_callback, "PHONE_CALL_REQUEST_KEY"));
            }
            if (AppConfig.isEnableChangeAddress()) {
                data.add(new ServiceListModel(getString(R.string.change_address_title),
                        R.drawable.list_icon_address_change, "CHANGE_ADDRESS_KEY"));
            }
            if (AppConfig.isEnableChangeBankAccount()) {
                data.add(new ServiceListModel(getString(R.string.change_bank_account_title),
                        R.drawable.list_icon_change_bank_account, "CHANGE_BANK_ACCOUNT_KEY"));
            }

            if (AppConfig.isEnableNewsletterSubscribe()) {
                data.add(new ServiceListModel(getString(R.string.service_actv_newsletter_subscribe),
                        R.drawable.list_icon_newsletter, "NEWSLETTER_SUBSCRIBE_KEY"));
            }
            if (AppConfig.isEnableNews()) {
                data.add(new ServiceListModel(getString(R.string.news_full_details_screen_title),
                        R.drawable.list_icon_messages, "NEWSLETTER_KEY"));
            }
            // These three entries are added whatever the flags are. For example, with only the
            // news flag enabled the list is news, about, terms of use and data protection, so the
            // about entry sits at position 1.
            data.add(new ServiceListModel(getString(R.string.service_actv_about_ibm),
                    R.drawable.list_icon_about, "ABOUT_IBM_KEY"));

            data.add(new ServiceListModel(getString(R.string.service_actv_terms_of_use),
                    R.drawable.list_icon_terms_and_conditions, "TERMS_OF_USE_KEY"));

            data.add(new ServiceListModel(getString(R.string.service_actv_data_protection),
                    R.drawable.list_icon_data_protection, "DATA_PROTECTION_KEY"));

            if (AppConfig.isEnableMyVsnr()) {
                data.add(new ServiceListModel(getString(R.string.my_vnsr_title),
                        R.drawable.list_icon_contracts, "MY_VSNR_KEY"));
            }
            if (AppConfig.isEnableImpression()) {
                data.add(new ServiceListModel(getString(R.string.service_actv_impression),
                        R.drawable.list_icon_impressum, "IMPRESSION_KEY"));
            }
            if (AppConfig.isEnableRateApp()) {
                data.add(new ServiceListModel(getString(R.string.rate_app_title),
                        R.drawable.list_icon_app_rating, "RATE_APP_KEY"));
            }
            if (AppConfig.isEnableTestEmail()) {
                data.add(new ServiceListModel(getString(R.string.test_email_title),
                        R.drawable.message_state_20, "TEST_EMAIL"));
            }
            if (AppConfig.isEnableTestOauthToken()) {
                data.add(new ServiceListModel(getString(R.string.test_oauth_token_title),
                        R.drawable.list_icon_oauth_data_protection, "TEST_OAUTH_TOKEN"));
            }
        }
    }

    /**
     * populate the list
     * if the list has no adapter yet set the list adapter
     * else update the list adapter
     */
    private void populateList() {
        // A null adapter means this is the first resume, so the adapter field is assigned here.
        // Later resumes reuse the same adapter and pass it the same data list again.
        if (servicelv.getAdapter() == null) {
            adapter = new ServiceListAdapter(this, data);
            servicelv.setSelector(android.R.color.transparent);
            servicelv.setAdapter(adapter);
            servicelv.setSelector(getListSelector());
        } else {
            adapter.updateAdapter(data);
        }
    }

    /**
     * list items click listener to handle when user click on any service option
     */
    private void listItemClick() {
        // The listener is installed in onCreate, but it reads the adapter field, which is only
        // assigned in populateList on the first onResume. That happens before the list shows any
        // entries that can be tapped.
        servicelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The key comes from the adapter by position, so this relies on the adapter
                // keeping the order of the data list.
                String key = adapter.getKey(position);
                itemSelection(key);
            }
        });
    }

    /**
     * handle on click option according to option key
     *
     * @param key the key of the selected option
     */
    private void itemSelection(String key) {
        // This is a switch on a String, so a null key would throw NullPointerException. A key with
        // no matching case reaches the empty default and nothing happens.
        switch (key) {
            case "ABOUT_IBM_KEY":
                AppUtils.getInstance().openWebView(this, getResources().getString(R.string.service_actv_about_ibm_toolbar_title),
                        getResources().getString(R.string.about_ibm_url), false);
                break;
            case "PASSWORD_PROTECTION_KEY":
                openActv(PasswordManagerActv.class);
                break;
            case "TERMS_OF_USE_KEY":
                AppUtils.getInstance().openWebView(this, getResources().getString(R.string.service_actv_terms_of_use_toolbar_title),
                        getResources().getString(R.string.terms_of_use_url), false);
                break;
            case "DATA_PROTECTION_KEY":
                AppUtils.getInstance().openWebView(this, getResources().getString(R.string.service_actv_data_protection_toolbar_title),
                        getResources().getString(R.string.data_protection_url), false);
                break;
            case "IMPRESSION_KEY":
                AppUtils.getInstance().openWebView(this, getResources().getString(R.string.service_actv_impression_toolbar_title),
                        getResources().getString(R.string.impression_url), false);
                break;
            case "NEWSLETTER_SUBSCRIBE_KEY":
                AppUtils.getInstance().openWebView(this, getResources().getString(R.string.service_actv_newsletter_subscribe_toolbar_title),
                        getResources().getString(R.string.newsletter_subscribe_url), false);
                break;
            case "MY_VSNR_KEY":
                openActv(MyVsnrActv.class);
                break;

            case "CHANGE_BANK_ACCOUNT_KEY":
                openActv(ChangeBankAccountActv.class);
                break;

            case "CHANGE_ADDRESS_KEY":
                openActv(ChangeAddressActv.class);
                break;

            case "RATE_APP_KEY":
                // Rating opens the URL from resources with a generic ACTION_VIEW intent, so the
                // system picks the handler. Unlike openActv, this intent carries no extra.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(getResources().getString(R.string.rate_app_url)));
                startActivity(browserIntent);
                // Passing 0 means no enter animation. This screen leaves with the slide-left
                // animation, as it does in openActv.
                overridePendingTransition(0, R.anim.activity_slide_left);
                break;
            case "PHONE_CALL_REQUEST_KEY":
                openActv(PhoneCallRequestActv.class);
                break;
            case "NEWSLETTER_KEY":
                openActv(NewsMessagesActv.class);
                break;
            case "TEST_EMAIL":
                openActv(TestEmailActv.class);
                break;
            case "TEST_OAUTH_TOKEN":
                openActv(TestOAuthTokenActv.class);
                break;
            default:

        }
    }

    /**
     * open any activity according to class type
     *
     * @param destination the activity class to open
     */
    private void openActv(Class destination) {
        Intent intent = new Intent(this, destination);
        // Every destination opened through this method receives the boolean extra
        // EXTRA_IS_INFO_MESSAGE set to true, whether or not that activity reads it.
        intent.putExtra("EXTRA_IS_INFO_MESSAGE", true);
        startActivity(intent);
        overridePendingTransition(0, R.anim.activity_slide_left);
    }

    /**
     * initialize the version name
     */
    private void initVersionName() {
        // The text is built as version text, a space, the prefix and then versionName. For
        // example, "Version", "v" and "2.3" give "Version v2.3". If the package lookup fails, the
        // exception is printed and the view keeps its layout text.
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getResources().getText(R.string.version));
            stringBuilder.append(" ");
            stringBuilder.append(getResources().getText(R.string.version_prefix));
            // Flags 0 asks for the basic PackageInfo only, which is enough to read versionName.
            stringBuilder.append(getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName);
            versionName.setText(stringBuilder.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
