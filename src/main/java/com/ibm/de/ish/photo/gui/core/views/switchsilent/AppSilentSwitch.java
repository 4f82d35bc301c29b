/*
 * A Switch that stores its checked-change listener itself rather than in the base class;
 * setChecked always calls it, while setCheckedProgrammatically changes the state silently.
 */
package com.ibm.de.ish.photo.gui.core.views.switchsilent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class AppSilentSwitch extends Switch {

    private OnCheckedChangeListener mListener;

    public AppSilentSwitch(Context context) {
        super(context);
    }

    public AppSilentSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppSilentSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AppSilentSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Runs the listener on each call, whether or not the value changed, including calls made
        // by the base toggle() on a tap.
        super.setChecked(checked);

        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setCheckedProgrammatically(boolean checked) {
        // super.setChecked skips this class's override, and the base class holds no listener from
        // setOnCheckedChangeListener, so nothing is notified.
        super.setChecked(checked);
    }
}
