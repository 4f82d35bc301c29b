/*
 * A CheckBox that keeps the checked-change listener to itself instead of passing it to the base
 * class, so its own setChecked decides when the listener runs.
 */
package com.ibm.de.ish.photo.gui.core.views.switchsilent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class AppSilentCheckbox extends CheckBox {

    private OnCheckedChangeListener mListener;

    public AppSilentCheckbox(Context context) {
        super(context);
    }

    public AppSilentCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppSilentCheckbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppSilentCheckbox(Context context, AttributeSet attr, int theme, int res) {
        super(context, attr, theme, res);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Notifies on every call, even when the state does not change; toggle() on a tap also goes
        // through this override.
        super.setChecked(checked);

        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * Changes the state without calling the stored listener, since the base class never received
     * it.
     */
    public void setCheckedProgrammatically(boolean checked) {
        super.setChecked(checked);
    }
}
