/*
 * Pager page that decodes its photo bytes into a bitmap when its view is created and shows the
 * bitmap in the page's image view.
 */
package com.ibm.de.ish.photo.gui.core.fragments.submission;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.base.BaseFragment;
import com.ibm.de.ish.photo.gui.core.fragments.submission.views.BitmapPagerFragmentViews;

/**
 * One pager page showing a photo, decoded from its bytes, in a zoomable image view.
 */
public class PhotoFragment extends BaseFragment {

    private byte[] content;

    public PhotoFragment(byte[] content) {
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.bitmap_pager_fragment, container, false);
        BitmapPagerFragmentViews views = new BitmapPagerFragmentViews(getActivity(), rootView);
        views.initItems();
        // Decoded at full size each time the view is created; bytes that are not an image decode
        // to null, and the image view then stays empty.
        views.getImage().setImageBitmap(BitmapFactory.decodeByteArray(content, 0, content.length));
        return rootView;
    }
}
