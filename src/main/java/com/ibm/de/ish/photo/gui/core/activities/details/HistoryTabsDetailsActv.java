/*
 * Activity showing one submission's details as two swipeable tabs, news and documents, switched by
 * a radio group. The launching intent's correlation id, submission id and info type are copied
 * into the arguments of both fragments. onCreate must read the extras before it builds the
 * fragments, and it must create the views holder before the toolbar, pager and listener setup. Tab
 * state lives in currentTab, which selects both the pager page and the two tab backgrounds.
 */
package com.ibm.de.ish.photo.gui.core.activities.details;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.views.HistoryTabsDetailsActvViews;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.common.adapter.GeneralViewPagerAdapter;
import com.ibm.de.ish.photo.gui.core.fragments.submission.documents.SubmissionDocumentsFragment;
import com.ibm.de.ish.photo.gui.core.fragments.submission.news.SubmissionNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryTabsDetailsActv extends BaseCompactActivity {

    private HistoryTabsDetailsActvViews views;

    /**
     * Starts at 0, so the first tab is selected on every fresh creation.
     */
    private int currentTab;
    /**
     * The tab constants double as ViewPager page indexes and as fragment list positions.
     */
    private final int TAB_1 = 0;
    private final int TAB_2 = 1;

    private List<Fragment> fragments;

    private String correlationId;
    private int submissionId;
    private int infoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_tabs_details);
        // Must run before populateViewpager, which copies these fields into the fragment
        // arguments.
        getBundleExtra();
        setUpItems();
        setupActionBar();
        populateViewpager();
        tabClickListener();
        setCurrentSelection();

    }

    private void getBundleExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            correlationId = bundle.getString("EXTRA_CORRELATION_ID");
            // Bundle.getInt yields 0 and getString yields null when a key is absent; with no
            // extras at all, the fields keep those same defaults.
            submissionId = bundle.getInt("EXTRA_SUBMISSION_ID");
            infoType = bundle.getInt("EXTRA_SUBMISSION_INFO_TYPE");
        }
    }

    private void setUpItems() {
        views = new HistoryTabsDetailsActvViews(this);
        views.initItem();
        fragments = new ArrayList<>();
    }

    public void setupActionBar() {
        setSupportActionBar(views.getToolbar());

        if (getSupportActionBar() != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, views.getToolbar(), false);
            BaseCustomToolbar.getInstance().setToolbarTitle(views.getToolbar(), getString(R.string.history_screen_submission_details_toolbar_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(views.getToolbar(), View.VISIBLE);
            BaseCustomToolbar.getInstance().rightToolbarActionVisibility(views.getToolbar(), View.INVISIBLE);
        }
    }

    private void prepareFragmentList() {
        // One Bundle instance is shared by both fragments as their arguments.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CORRELATION_ID", correlationId);
        bundle.putInt("EXTRA_SUBMISSION_ID", submissionId);
        bundle.putInt("EXTRA_SUBMISSION_INFO_TYPE", infoType);

        Fragment fragment1 = new SubmissionNewsFragment();
        Fragment fragment2 = new SubmissionDocumentsFragment();

        fragment1.setArguments(bundle);
        fragment2.setArguments(bundle);

        fragments.add(fragment1);
        fragments.add(fragment2);

        // The list ends with exactly two fragments, news at index 0 and documents at index 1,
        // which refreshContent relies on.
        if (fragments != null) {
            fragments.clear();
            fragments.add(fragment1);
            fragments.add(fragment2);
        }
    }

    private void populateViewpager() {
        prepareFragmentList();

        views.getViewPager().setAdapter(new GeneralViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the page count, 2, so the pager keeps both fragment pages alive while
        // off screen, and both stay available to refreshContent.
        views.getViewPager().setOffscreenPageLimit(fragments.size());
    }

    /**
     * Keeps the pager page and the tab backgrounds in step; a currentTab other than 0 or 1 moves
     * the pager but changes no background.
     */
    private void setCurrentSelection() {
        if (views.getViewPager() != null) {
            views.getViewPager().setCurrentItem(currentTab);
        }
        if (currentTab == TAB_1) {
            views.getTab1().setBackgroundResource(R.drawable.history_tab_1_selected);
            views.getTab2().setBackgroundResource(R.drawable.history_tab_2_unselected);
        }
        if (currentTab == TAB_2) {
            views.getTab1().setBackgroundResource(R.drawable.history_tab_1_unselected);
            views.getTab2().setBackgroundResource(R.drawable.history_tab_2_selected);
        }
    }

    private void tabClickListener() {
        views.getTabGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than the two tabs leaves currentTab unchanged, but the
                // selection is still re-applied.
                if (checkedId == R.id.tab_1) {
                    currentTab = TAB_1;
                } else if (checkedId == R.id.tab_2) {
                    currentTab = TAB_2;
                }
                setCurrentSelection();
            }
        });
    }

    public void refreshContent() {
        if (views.getViewPager() != null) {
            if (fragments != null) {
                if (!fragments.isEmpty()) {
                    // Asks each tab's fragment to reload its data; the instanceof checks guard
                    // each cast against a fragment of another type at that index.
                    if (fragments.get(TAB_1) instanceof SubmissionNewsFragment) {
                        ((SubmissionNewsFragment) fragments.get(TAB_1)).getDataContent(false);
                    }
                    if (fragments.get(TAB_2) instanceof SubmissionDocumentsFragment) {
                        ((SubmissionDocumentsFragment) fragments.get(TAB_2)).getDataContent(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
