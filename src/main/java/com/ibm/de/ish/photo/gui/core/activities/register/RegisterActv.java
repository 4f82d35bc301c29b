/*
 * Runs the three-step registration screen. A disabled FragmentTabHost shows one fragment per step,
 * and the step shown is chosen from the SDK's default registration status. onCreate reads the
 * starting intent extras, may forward to the main screen, builds the toolbar, views, tags and
 * tabs, and then asks for the status. onResume repeats the status check, while onNewIntent takes
 * the tab straight from the new intent. Every selection goes through setCurrentSelection, which
 * paints tab backgrounds and text colors and, on step one, may show a read overlay whose linked
 * words open web views.
 */
package com.ibm.de.ish.photo.gui.core.activities.register;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTabHost;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.config.AppConfig;
import com.ibm.de.ish.photo.gui.core.fragments.register.RegisterStepOneFragment;
import com.ibm.de.ish.photo.gui.core.fragments.register.RegisterStepThreeFragment;
import com.ibm.de.ish.photo.gui.core.fragments.register.RegisterStepTwoFragment;
import com.ibm.de.ish.photo.gui.core.mananger.sharepref.SharePrefManager;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActv extends BaseCompactActivity {

    /**
     * Tab tags. They come back as tabId in onTabChanged, where step two is recognised by its tag.
     */
    private static final String REGISTER_STEP_1 = "REGISTER_STEP_1";
    private static final String REGISTER_STEP_2 = "REGISTER_STEP_2";
    private static final String REGISTER_STEP_3 = "REGISTER_STEP_3";
    /**
     * Tab indexes, matching the order in which setUpTabs adds the tabs; currentTab holds one of
     * these.
     */
    public static final int TAB_STEP_1 = 0;
    public static final int TAB_STEP_2 = 1;
    public static final int TAB_STEP_3 = 2;

    private Toolbar toolbar;
    private ActionBar actionBar;
    private FragmentTabHost tabHost;
    private ArrayList<String> tagList;
    private RelativeLayout readDialog;
    private Button readDialogPositiveButton;
    private TextView here;
    private TextView agb;
    /**
     * Keys naming which overlay text a span belongs to. setLinkedWords parses the last character
     * of the key (1 in both) as the regex group number, so changing the key's ending changes the
     * group that is read.
     */
    private String linkedBody2Word1 = "linkedBody2Word1";
    private String linkedBody3Word1 = "linkedBody3Word1";

    /**
     * Index of the step to show. It is set from the intent extras, then overwritten by
     * getRegisterStatus, except after onNewIntent.
     */
    private int currentTab;
    private boolean isFromNotification = false;
    /**
     * Set by onNewIntent and never cleared here, so from then on onResume keeps the tab from the
     * intent and does not query the registration status again.
     */
    private boolean isFromNewIntent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_actv);
        // Extras are read before checkForNotificationIntent because that check depends on
        // isFromNotification.
        getBundleExtra();
        checkForNotificationIntent();
        setupActionBar();
        // setupItems finds tabHost and creates tagList, so it must run before setUpTags, setUpTabs
        // and tabListener.
        setupItems();
        setUpTags();
        setUpTabs();
        tabListener();
        // The status decides the tab and replaces any tab read from the extras. On the first start
        // onResume runs this check a second time.
        getRegisterStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFromNewIntent) {
            getRegisterStatus();
        }
    }


    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            isFromNewIntent = true;
            // getInt returns 0 when the key is missing, which selects step one.
            currentTab = bundle.getInt("EXTRA_REGISTER_TAB");
            isFromNotification = bundle.getBoolean("EXTRA_IS_FROM_NOTIFICATION");
        }
        // Runs even when the intent has no extras, repainting the tabs for the current value of
        // currentTab.
        setCurrentSelection();
    }

    /**
     * Read the current tab and notification flag from the starting intent
     */
    private void getBundleExtra() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentTab = extras.getInt("EXTRA_REGISTER_TAB");
            isFromNotification = extras.getBoolean("EXTRA_IS_FROM_NOTIFICATION");
        }
    }

    /**
     * Check for notification after firing the app through it
     */
    private void checkForNotificationIntent() {
        // The user is forwarded to MainScreenActv only when the app was opened from a notification
        // and the main screen's first-visit state is true. FLAG_ACTIVITY_CLEAR_TOP removes
        // activities above an existing instance of the main screen.
        if (isFromNotification && SharePrefManager.getManagerInstance().getMainScreenFirstVisitState()) {
            Intent intent = new Intent(this, MainScreenActv.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Setup the toolbar and the actions
     */
    private void setupActionBar() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        // Without a support action bar, the custom title, the right button and its click handler
        // are not set.
        if (actionBar == null) {
            return;
        }
        BaseCustomToolbar.getInstance().setToolbar(this, toolbar, false);
        BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, getString(R.string.register));
        BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, Toolbar.INVISIBLE);
        BaseCustomToolbar.getInstance().rightToolbarButtonVisibility(toolbar, RelativeLayout.VISIBLE);
        BaseCustomToolbar.getInstance().setRightActionString(toolbar, getResources().getString(R.string.registration_help));
        toolbarRightAction();

    }

    /**
     * Handle the toolbar right action
     */
    private void toolbarRightAction() {
        // The right button is looked up again to attach the listener; a null button leaves the
        // help action unbound.
        if (BaseCustomToolbar.getInstance().getRightActionButton(toolbar) != null) {
            BaseCustomToolbar.getInstance().getRightActionButton(toolbar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.getInstance().openWebView(RegisterActv.this, getResources().getString(R.string.registration_help), getResources().getString(R.string.registration_help_url), true);
                }
            });
        }
    }

    /**
     * Setup the items and initialize them
     */
    private void setupItems() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        readDialog = (RelativeLayout) findViewById(R.id.readDialog);
        readDialogPositiveButton = (Button) findViewById(R.id.positiveButton);
        here = (TextView) findViewById(R.id.here);
        agb = (TextView) findViewById(R.id.agb);
        // Created here and filled by setUpTags; tabsSelector loops over its size, which is 3.
        tagList = new ArrayList<String>();
    }

    /**
     * setup the tags which pass it to create a new tab
     */
    private void setUpTags() {
        tagList.add(REGISTER_STEP_1);
        tagList.add(REGISTER_STEP_2);
        tagList.add(REGISTER_STEP_3);
    }

    /**
     * setup the tabs for tab widget
     */
    @SuppressWarnings("deprecation")
    private void setUpTabs() {
        if (tabHost != null) {
            // setup must run before addTab. Each tab gets its fragment class with no arguments and
            // an indicator built by getTabIndicator.
            tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
            tabHost.addTab(tabHost.newTabSpec(REGISTER_STEP_1).setIndicator(getTabIndicator(getString(R.string.one), getString(R.string.register_send))), RegisterStepOneFragment.class, null);
            tabHost.addTab(tabHost.newTabSpec(REGISTER_STEP_2).setIndicator(getTabIndicator(getString(R.string.two), getString(R.string.wait_confirmation))), RegisterStepTwoFragment.class, null);
            tabHost.addTab(tabHost.newTabSpec(REGISTER_STEP_3).setIndicator(getTabIndicator(getString(R.string.three), getString(R.string.conformed))), RegisterStepThreeFragment.class, null);
            // The tab strip is disabled, so the step is changed from code through
            // setCurrentSelection.
            tabHost.getTabWidget().setEnabled(false);
        }
    }

    /*
    //get current registration status and set the current item.
     */
    private void getRegisterStatus() {
        // No registration maps to step one, a completed registration to step three, and any other
        // to step two, which also triggers the SDK connect call with a null argument.
        RegistrationStatus registrationStatus = PhotoSDK.getInstance().getDefaultRegistration();
        if (registrationStatus == null) {
            currentTab = TAB_STEP_1;
        } else {
            if (registrationStatus.isCompleted()) {
                currentTab = TAB_STEP_3;
            } else {
                currentTab = TAB_STEP_2;
                //trigger connect call
                PhotoSDK.getInstance().connect(null);
            }
        }
        setCurrentSelection();
    }

    /**
     * Set the current selection for tab widget
     */
    private void setCurrentSelection() {
        // For each tab child, the drawable is chosen by the tab's position and by currentTab. For
        // example, currentTab 1 gives tab 0 register_tab_1_unselected, tab 1
        // register_tab_2_selected and tab 2 register_tab_3_unselected. A currentTab outside 0 to 2
        // changes no background.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            if (currentTab == TAB_STEP_1) {
                //for tab selection handling
                if (i == TAB_STEP_1) {
                    // The read overlay is checked only on step one, once per call, when the loop
                    // reaches the first tab.
                    showReadDialog();
                    tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.drawable.register_tab_1_selected);
                }

                if (i == TAB_STEP_2) {
                    tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.drawable.register_tab_2_unselected_left);
                }

                if (i == TAB_STEP_3) {
                    tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.drawable.register_tab_unselected);
                }
                // Switching to a different tab fires onTabChanged, which updates the toolbar's
                // right action.
                if (tabHost.getCurrentTab() != currentTab) {
                    tabHost.setCurrentTab(currentTab);
                }
            }
            if (currentTab == TAB_STEP_2) {
                if (i == TAB_STEP_1) {
                    tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.drawable.register_tab_1_unselected);
                }

                if (i == TAB_STEP_2) {
                    tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.drawable.register_tab_2_selected);
                }

                if (i == TAB_STEP_3) {
                    tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.drawable.register_tab_3_unselected);
                }
                if (tabHost.getCurrentTab() != currentTab) {
                    tabHost.setCurrentTab(currentTab);
                }
            }

            if (currentTab == TAB_STEP_3) {
                if (i == TAB_STEP_1) {
                    tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.drawable.register_tab_unselected);
                }

                if (i == TAB_STEP_2) {
                    tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.drawable.register_tab_2_unselected_right);
                }

                if (i == TAB_STEP_3) {
                    tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.drawable.register_tab_selected);
                }
                if (tabHost.getCurrentTab() != currentTab) {
                    tabHost.setCurrentTab(currentTab);
                }
            }
        }
        // Text colors are applied after the backgrounds, for the same index.
        tabsSelector(currentTab);
    }

    /**
     * Set the text color for current index tab widget
     */
    private void tabsSelector(int currentTab) {
        final TabWidget widget = tabHost.getTabWidget();
        // The tab dividers are removed on API 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            widget.setDividerDrawable(null);
        }
        //for tab number handling, and its color
        for (int i = 0; i < tagList.size(); i++) {
            // Loops over the three tags rather than over the widget's children. The tab at
            // currentTab gets the active color for both its number and its title, and the other
            // tabs get the inactive color.
            TextView number = (TextView) widget.getChildTabViewAt(i).findViewById(R.id.tab_number);
            TextView title = (TextView) widget.getChildTabViewAt(i).findViewById(R.id.tab_title);
            if (i == currentTab) {
                number.setTextColor(getResources().getColor(R.color.register_tab_txt_active));
                title.setTextColor(getResources().getColor(R.color.register_tab_txt_active));
            } else {
                number.setTextColor(getResources().getColor(R.color.register_tab_txt_inactive));
                title.setTextColor(getResources().getColor(R.color.register_tab_txt_inactive));
            }
        }
    }

    /**
     * Returns the vertical indicator with text and number
     * for tab indicator.
     *
     * @param txt
     * @param number
     * @return View element for vertical layout
     */
    private View getTabIndicator(String number, String txt) {
        // Inflated without a parent. tab_number and tab_title are the same ids that tabsSelector
        // recolors later.
        View view = LayoutInflater.from(this).inflate(R.layout.register_tab, null);
        TextView tvNumber = (TextView) view.findViewById(R.id.tab_number);
        TextView tvText = (TextView) view.findViewById(R.id.tab_title);
        tvNumber.setText(number);
        tvText.setText(txt);
        return view;

    }

    /**
     * Handle to set imaginary onTabSelected listener for selected tab
     */
    @SuppressWarnings("NullableProblems")
    private void tabListener() {
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // tabId is the tag string, not the index.
                setToolbarTabTwoGone(tabId);
            }
        });
    }

    /**
     * Handle display right actions according to selected tab
     *
     * @param tabId
     */
    private void setToolbarTabTwoGone(String tabId) {
        // Step two hides the right action. The other steps show the right button again, through
        // the toolbar's separate button-visibility method.
        if (tabId.equals(REGISTER_STEP_2)) {
            BaseCustomToolbar.getInstance().rightToolbarActionVisibility(toolbar, RelativeLayout.INVISIBLE);
        } else {
            BaseCustomToolbar.getInstance().rightToolbarButtonVisibility(toolbar, RelativeLayout.VISIBLE);
        }
    }

    /**
     * Show the read dialog overlay if it still needs to be seen
     */
    private void showReadDialog() {
        // The overlay shows only when the config enables it and the preferences say it has not
        // been read yet; otherwise it is hidden.
        if (AppConfig.isRegisterStep1Overlay()) {
            if (SharePrefManager.getManagerInstance().getIfReadDialogNeedsSeen()) {
                readDialog.setVisibility(RelativeLayout.VISIBLE);

                // Each call rebuilds both linked texts and binds the button listener again.
                setLinkedWords(getString(R.string.register_step1_overlay_body2),
                        getString(R.string.register_step1_overlay_body2_with_linked_word_marked), linkedBody2Word1);
                setLinkedWords(getString(R.string.register_step1_overlay_body3),
                        getString(R.string.register_step1_overlay_body3_with_linked_word_marked), linkedBody3Word1);
                readDialogPositiveButtonAction();
            } else {
                readDialog.setVisibility(RelativeLayout.GONE);
            }
        } else {
            readDialog.setVisibility(RelativeLayout.GONE);
        }
    }

    private void setLinkedWords(String body, String linkedBodyTxt, String linkedWord) {
        // linkedBodyTxt is compiled as a regex and matched against body. If nothing matches, the
        // TextView's text is left unchanged.
        Pattern p = Pattern.compile(linkedBodyTxt);
        Matcher m = p.matcher(body);
        if (m.find()) {
            // The group number is the key's last character, so linkedBody2Word1 reads group 1.
            String group = m.group(Integer.parseInt(linkedWord.substring(linkedWord.length() - 1)));

            SpannableString spannableString = new SpannableString(body);
            // The span covers the last group.length() characters of body, not the match position,
            // so the linked word must end the text. For example, a body of 40 characters and a
            // group of 4 gives a span from 36 to 40.
            spannableString.setSpan(getClickableWordsInTextView(linkedWord), body.length() - group.length(), body.length(), 0);
            setLinkedWordsInTextView(spannableString, linkedWord);

        }
    }

    /**
     * A click forwards the key to bodyLinkedWordsAction. The underline is turned off, while the
     * link color set through setLinkTextColor is kept.
     */
    private ClickableSpan getClickableWordsInTextView(final String whichWord) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                bodyLinkedWordsAction(whichWord);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
            }
        };
    }

    /**
     * The key picks the target view: the body2 key goes to here and the body3 key goes to agb.
     */
    private void setLinkedWordsInTextView(SpannableString spannableString, String whichLinkedWord) {
        if (whichLinkedWord.equals(linkedBody2Word1)) {
            // LinkMovementMethod is needed for clicks on a ClickableSpan to reach its onClick.
            here.setMovementMethod(LinkMovementMethod.getInstance());
            here.setLinkTextColor(getResources().getColor(R.color.general_linked_words));
            here.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
        if (whichLinkedWord.equals(linkedBody3Word1)) {
            agb.setMovementMethod(LinkMovementMethod.getInstance());
            agb.setLinkTextColor(getResources().getColor(R.color.general_linked_words));
            agb.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    private void bodyLinkedWordsAction(String whichLinkedWord) {
        // Each key opens its own web view title and URL; any other key does nothing.
        if (whichLinkedWord.equals(linkedBody2Word1))
            AppUtils.getInstance().openWebView(this,
                    getString(R.string.register_step1_overlay_dialog_toolbar_text_linked1),
                    getString(R.string.register_step1_overlay_linked_word1), true);

        if (whichLinkedWord.equals(linkedBody3Word1)) {
            AppUtils.getInstance().openWebView(this,
                    getString(R.string.register_step1_overlay_dialog_toolbar_text_linked2),
                    getString(R.string.register_step1_overlay_linked_word2), true);
        }
    }

    private void readDialogPositiveButtonAction() {
        readDialogPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing false makes later showReadDialog calls hide the overlay.
                SharePrefManager.getManagerInstance().setIfReadDialogNeedsSeen(false);
                readDialog.setVisibility(RelativeLayout.GONE);
            }
        });
    }

}
