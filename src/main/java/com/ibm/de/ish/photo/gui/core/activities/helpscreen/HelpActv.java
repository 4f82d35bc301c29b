/*
 * Builds the help screen list from three parallel resource arrays: labels, URLs and icons. When
 * AppConfig enables it, one extra "about app" entry is appended. A row's position doubles as the
 * index into labels and urls. Tapping a row opens its URL in a web view, while the appended entry,
 * which sits just past the last label, opens AboutApp. onCreate sets the layout, finds views and
 * builds data, configures the toolbar, fills the list and attaches the click handler, in that
 * order.
 */
package com.ibm.de.ish.photo.gui.core.activities.helpscreen;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.helpscreen.adapter.HelpItemAdapter;
import com.ibm.de.ish.photo.gui.core.activities.helpscreen.model.HelpListModel;
import com.ibm.de.ish.photo.gui.core.activities.helpscreen.views.HelpActvViews;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.config.AppConfig;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpActv extends BaseCompactActivity {

    //----variables-----
    private List<HelpListModel> data;
    private HelpItemAdapter adapter;
    private HelpActvViews views;
    /**
     * Valid only inside initItems: it is recycled right after initArrayList reads the icon ids.
     */
    private TypedArray icons;
    private String[] labels;
    private String[] urls;
    private ActionBar actionBar;


    //------------------------------------------------ METHODS --------------------------------------------------------\\

    // ---------------------------- onCreate ------------------------------ \\
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentForActivity(R.layout.help_actv);

        //init items
        initItems();

        // Runs after initItems because it needs the toolbar that HelpActvViews looked up.
        setupActionBar();
        //populate list
        populateList();
        //setup click listner
        itemClickAction();

    }
    // ---------------------------- end onCreate ------------------------------ \\

    // ---------------------------- initItems ------------------------------ \\
    /**
     * Init all items
     */
    private void initItems() {
        views = new HelpActvViews(this);
        views.initItems();

        labels = this.getResources().getStringArray(R.array.help_actv_list_labels);
        urls = this.getResources().getStringArray(R.array.help_actv_urls);
        icons = this.getResources().obtainTypedArray(R.array.help_actv_list_icons);

        //create data list from resource
        initArrayList();
        // Recycling must stay after initArrayList, since reading resource ids from a recycled
        // TypedArray is not allowed.
        icons.recycle();
    }
    // ---------------------------- end initItems ------------------------------ \\

    // ---------------------------- setupActionBar ------------------------------ \\
    /**
     * This function setup the Actionbar. This include set title and left action visibility
     */
    private void setupActionBar() {
        setSupportActionBar(views.getToolbar());
        actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, views.getToolbar(), false);
            BaseCustomToolbar.getInstance().setToolbarTitle(views.getToolbar(), this.getResources().getString(R.string.help_toolbar_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(views.getToolbar(), View.VISIBLE);
        }

    }
    // ---------------------------- end setupActionBar ------------------------------ \\

    // ---------------------------- initArrayList --------------------------- \\
    /**
     * populate the list with help items
     */
    private void initArrayList() {

        //create a new List
        data = new ArrayList<>();
        //fill the list
        for(int i = 0; i < labels.length ; i++) {
            // If the icon array has no resource at index i, the default is a distinct negative id,
            // -(i+1). For example, index 2 yields -3.
            data.add(new HelpListModel(labels[i], icons.getResourceId(i,- (i+1))));
        }
        // Appended last, so its position equals labels.length, which is the value itemSelection
        // tests for.
        if (AppConfig.getEnableAboutAppScreen()) {
            data.add(new HelpListModel(getString(R.string.about_app), R.drawable.list_icon_about_the_app));
        }
    }
    // ------------------------- end initArrayList ---------------------------- \\

    // ---------------------------- populateList ------------------------------ \\
    /**
     * create and populate the adapter
     */
    private void populateList() {

        // On the first call there is no adapter yet, so one is created and the selector is set.
        // Later calls reuse the adapter field from that first branch and only swap in the new
        // data.
        if (views.getListView().getAdapter() == null) {

            adapter = new HelpItemAdapter(this, data);
            views.getListView().setSelector(getListSelector());
            views.getListView().setAdapter(adapter);

        } else {
            adapter.updateAdapter(data);
        }


    }
    // ---------------------------- end populateList ------------------------------ \\

    // ---------------------------- itemClickAction ------------------------------ \\
    /**
     * action to manage click on list item
     */
    private void itemClickAction() {

        views.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                itemSelection(position);
            }
        });

    }
    // ---------------------------- end itemClickAction ------------------------------ \\

    // ---------------------------- itemSelection --------------------------- \\
    /**
     *
     * manage all item selection
     */
    private void itemSelection(int selectedItem) {

        // Example: with 4 labels and the about screen enabled, positions 0 to 3 open urls[0..3]
        // titled with labels[0..3], and position 4 opens AboutApp. With it disabled, position 4
        // never occurs.
        if (selectedItem == labels.length) {
            openActv(AboutApp.class);
        } else {
            AppUtils.getInstance().openWebView(HelpActv.this, labels[selectedItem], urls[selectedItem], false);
        }
    }
    // ------------------------- end itemSelection ---------------------------- \\

    // ---------------------------- openActv --------------------------- \\
    /**
     * start activity
     */
    private void openActv(Class targetCalss) {
         Intent intent = new Intent(HelpActv.this, targetCalss);
         startActivity(intent);
         // Same transition as AboutApp's license link: no enter animation, and this screen slides
         // out left.
         overridePendingTransition(0, R.anim.activity_slide_left);

    }
    // ------------------------- end openActv ---------------------------- \\



}
