/*
 * Tracks whether the fragment is resumed through a public flag, and builds a list selector
 * drawable for pressed and focused rows for subclasses.
 */
package com.ibm.de.ish.photo.gui.core.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ibm.de.ish.photo.gui.core.R;

/**
 * Base fragment that tracks its visibility.
 */
public class BaseFragment extends Fragment {

    //Visibility flag
    public boolean isVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is true only between onResume and the next onPause; the later teardown
        // callbacks clear it again.
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isVisible = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isVisible = false;
    }

    /**
     * Returns Color filter list
     *
     * @return list selector drawable
     */
    public StateListDrawable getListSelector() {
        StateListDrawable states = new StateListDrawable();
        // The pressed and focused grey comes from the color_list_selector resource.
        int color = getResources().getColor(R.color.color_list_selector);

        //Light Grey
        ColorDrawable grey = new ColorDrawable(color);
        // Order matters: a StateListDrawable uses the first entry whose states match, and the
        // empty set matches anything, so it goes last. A pressed row gets grey, while an idle row
        // falls through to transparent.
        states.addState(new int[]{android.R.attr.state_pressed}, grey);
        states.addState(new int[]{android.R.attr.state_focused}, grey);

        //Transparent
        ColorDrawable white = new ColorDrawable(Color.TRANSPARENT);
        states.addState(new int[]{}, white);
        return states;
    }
}
