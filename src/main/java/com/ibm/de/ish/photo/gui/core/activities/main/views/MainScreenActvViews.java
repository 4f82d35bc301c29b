/*
 * Looks up the main screen's toolbar, four clickable LinearLayout tiles and two counter TextViews
 * from the activity's inflated layout, and hands them out through getters. initItems must run
 * after the activity has set its content view, because every lookup goes through findViewById.
 * Until initItems runs, each getter returns null. The toolbar becomes the support action bar and
 * is styled through BaseCustomToolbar: its title is set and both side actions are hidden.
 */
package com.ibm.de.ish.photo.gui.core.activities.main.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;

public class MainScreenActvViews {

    private Activity activity;



    private Toolbar toolbar;
    private ActionBar actionBar;

    private LinearLayout einreichnungBtn;
    private LinearLayout uebersichtBtn;
    private LinearLayout hilfeBtn;
    private LinearLayout mehrBtn;
    private TextView historyCount;
    private TextView serviceCount;


    /**
     * The activity may be null; initItems then does nothing and every getter keeps returning null.
     */
    public MainScreenActvViews(Activity activity) {
        this.activity = activity;
    }

    public void initItems() {
        if (activity != null) {
            setupActionBar();
            einreichnungBtn = activity.findViewById(R.id.einreichung_btn);
            uebersichtBtn = activity.findViewById(R.id.uebersicht_btn);
            hilfeBtn = activity.findViewById(R.id.hilfe_btn);
            mehrBtn = activity.findViewById(R.id.mehr_btn);
            historyCount = activity.findViewById(R.id.history_count);
            serviceCount = activity.findViewById(R.id.service_count);
        }
    }

    private void setupActionBar() {
        toolbar = activity.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        // Title and side-action styling are applied only when an action bar exists after
        // setSupportActionBar.
        if (actionBar != null) {
            BaseCustomToolbar.getInstance().setToolbar(activity, toolbar, false);
            BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, activity.getString(R.string.dash_screen_toolbar_title));

            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.INVISIBLE);
            BaseCustomToolbar.getInstance().rightToolbarActionVisibility(toolbar, View.INVISIBLE);
        }
    }

    public LinearLayout getEinreichnungBtn() {
        return einreichnungBtn;
    }

    public LinearLayout getUebersichtBtn() {
        return uebersichtBtn;
    }

    public LinearLayout getHilfeBtn() {
        return hilfeBtn;
    }

    public LinearLayout getMehrBtn() {
        return mehrBtn;
    }

    public TextView getHistoryCount() {
        return historyCount;
    }

    public TextView getServiceCount() {
        return serviceCount;
    }
}
