package com.ibm.de.ish.photo.gui.core.common.utils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;

/**
 * Shows a web page (help, terms, privacy, ...) under the app toolbar. Started by
 * AppUtils.openWebView with the extras EXTRA_TOOLBAR_TITLE, EXTRA_WEBVIEW_URL and EXTRA_HOME_BACK;
 * with EXTRA_HOME_BACK the toolbar's left action goes back, otherwise to the main screen.
 */
public class WebViewUtility extends BaseCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentForActivity(R.layout.webview_utility_actv);

        Bundle extras = getIntent().getExtras();
        String title = extras != null ? extras.getString("EXTRA_TOOLBAR_TITLE") : null;
        String url = extras != null ? extras.getString("EXTRA_WEBVIEW_URL") : null;
        boolean isHomeBack = extras != null && extras.getBoolean("EXTRA_HOME_BACK");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, toolbar, isHomeBack);
            BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, title);
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.VISIBLE);
            BaseCustomToolbar.getInstance().rightToolbarActionVisibility(toolbar, View.INVISIBLE);
        }

        WebView webView = findViewById(R.id.webview);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
