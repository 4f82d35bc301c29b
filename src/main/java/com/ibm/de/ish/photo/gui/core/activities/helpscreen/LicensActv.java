/*
 * Shows the app's license text. It reads the asset "license_text.html" in full, parses it as HTML
 * and puts the styled result into a TextView under a toolbar titled for licenses. onCreate sets
 * the layout, configures the toolbar, finds the text view and then loads the text. The loading
 * step depends on the text view found just before it.
 */
package com.ibm.de.ish.photo.gui.core.activities.helpscreen;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LicensActv extends BaseCompactActivity {

    private TextView info;
    private Toolbar toolbar;
    private ActionBar actionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentForActivity(R.layout.licens_actv);
        setUpActionBar();
        setUpItems();
        init();
    }

    private void setUpActionBar() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        actionBar = this.getSupportActionBar();
        // The custom title and left action are applied only when a support action bar exists after
        // setSupportActionBar.
        if (actionBar != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, toolbar, false);
            BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, this.getString(R.string.help_actv_license_toolbar_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.VISIBLE);
        }
    }


    private void setUpItems() {
        info = (TextView) this.findViewById(R.id.licens);
    }

    private void init() {
        // The asset is parsed as HTML, so its markup becomes styled text rather than visible tags.
        info.setText(Html.fromHtml(getTextFromAssets()));

    }

    /**
     * Copies the asset one byte at a time into a ByteArrayOutputStream until read returns -1 at
     * end of stream. The buffer is then decoded with the platform default charset.
     */
    private String getTextFromAssets() {
        String text = "";
        AssetManager am = this.getAssets();
        try {
            InputStream in = am.open("license_text.html");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int i = in.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = in.read();
            }
            in.close();
            text = byteArrayOutputStream.toString();
        } catch (IOException io) {
            io.printStackTrace();
        }
        return text;
    }
}
