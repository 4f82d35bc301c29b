/*
 * Holds the single TouchImageView of a pager page: initItems looks it up by id when the activity
 * is non-null, and getImage returns it typed as a plain ImageView, or null before that.
 */
package com.ibm.de.ish.photo.gui.core.fragments.submission.views;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.views.imageview.TouchImageView;

public class BitmapPagerFragmentViews
{
    private Activity        activity;
    private ViewGroup       rootView;
    private TouchImageView  image;

    public BitmapPagerFragmentViews(Activity activity, ViewGroup rootView)
    {
        this.activity = activity;
        this.rootView = rootView;
    }

    public ImageView getImage()
    {
        return image;
    }

    public void initItems()
    {
        if (activity != null)
        {
            image = (TouchImageView) rootView.findViewById(R.id.imageView);
        }
    }
}
