/*
 * Caches typed references to the widgets of a fragment layout so that fragment code can reach them
 * through getters. The constructor only stores the activity and the inflated root view. initItems
 * must run afterwards to resolve each widget by id. Until it does, or when the activity was null,
 * every getter returns null. The class has no behaviour of its own: fragments read the containers
 * and fill in their content.
 */
package com.ibm.de.ish.photo.gui.core.fragments.submission.views;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.R;

public class BarCodeFragmentViews
{
    private Button                newsBtn;
    private ImageView             messageIndicator;
    private TextView              titleTxt;
    private LinearLayout          containerData;
    private LinearLayout          containerNoData;
    private LinearLayout          containerObjectMetadata;
    private LinearLayout          containerSupportMedatatada;
    private TextView              noteMemo;
    private LinearLayout          containerSupport;
    private LinearLayout          containerObject;

    // keyValues
    private TextView              titleKeyValues;
    private LinearLayout          containerKeyValues;
    private LinearLayout          containerKeyValuesContent;

    /**
     * Root view that initItems searches; it must already hold the inflated layout, because
     * findViewById only finds the view itself or its descendants.
     */
    private View                  rootView;
    /**
     * Only checked for null in initItems, where it gates the lookups; no method here reads
     * anything else from it.
     */
    private Activity              activity;

    public BarCodeFragmentViews(Activity activity, View rootView)
    {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void initItems()
    {
        // With a null activity all lookups are skipped and every field stays null. rootView itself
        // is not checked, so a null root with a non-null activity throws NullPointerException on
        // the first lookup.
        if (activity != null)
        {
            // Each cast assumes the layout declares that id with a compatible widget type; a
            // mismatch throws ClassCastException, while a missing id yields null, which the cast
            // passes through.
            newsBtn = (Button) rootView.findViewById(R.id.news_btn);
            messageIndicator = (ImageView) rootView.findViewById(R.id.message_indicator);
            titleTxt = (TextView) rootView.findViewById(R.id.title);
            containerData = (LinearLayout) rootView.findViewById(R.id.container_data);
            containerNoData = (LinearLayout) rootView.findViewById(R.id.no_data);
            containerSupport = (LinearLayout) rootView.findViewById(R.id.container_support);
            containerObject = (LinearLayout) rootView.findViewById(R.id.container_object);
            containerSupportMedatatada = (LinearLayout) rootView.findViewById(R.id.container_support_metadata);
            containerObjectMetadata = (LinearLayout) rootView.findViewById(R.id.container_object_metadata);

            // key values
            titleKeyValues = (TextView) rootView.findViewById(R.id.title_key_values);
            containerKeyValues = (LinearLayout) rootView.findViewById(R.id.container_key_values);
            containerKeyValuesContent = (LinearLayout) rootView.findViewById(R.id.container_key_values_content);

            noteMemo  = (TextView) rootView.findViewById(R.id.text_note_memo);
        }
    }

    public Button getNewsBtn()
    {
        return newsBtn;
    }

    public ImageView getMessageIndicator()
    {
        return messageIndicator;
    }

    public TextView getTitleTxt()
    {
        return titleTxt;
    }

    public LinearLayout getContainerData()
    {
        return containerData;
    }

    public LinearLayout getContainerNoData()
    {
        return containerNoData;
    }

    public LinearLayout getContainerSupport()
    {
        return containerSupport;
    }

    public LinearLayout getContainerObject()
    {
        return containerObject;
    }

    public LinearLayout getContainerSupportMedatatada()
    {
        return containerSupportMedatatada;
    }

    public LinearLayout getContainerObjectMetadata()
    {
        return containerObjectMetadata;
    }

    public TextView getTitleKeyValues()
    {
        return titleKeyValues;
    }

    public LinearLayout getContainerKeyValues()
    {
        return containerKeyValues;
    }

    public LinearLayout getContainerKeyValuesContent()
    {
        return containerKeyValuesContent;
    }

    public TextView getNoteMemo()
    {
        return noteMemo;
    }
}
