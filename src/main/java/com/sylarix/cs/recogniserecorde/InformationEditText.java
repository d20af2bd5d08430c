/*
 * Edit text that records whether its content has changed: a watcher sets a flag on every text
 * change, and callers read the flag with isHasChange and clear it with setHasChange(false), for
 * example after loading saved values.
 */
package com.sylarix.cs.recogniserecorde;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.sylarix.cs.R;

public class InformationEditText extends AppCompatEditText {
    private boolean hasChange = false;
    public InformationEditText(Context context) {
        this(context,null);
        addTextChangedListener(mWatcher);

    }
    public InformationEditText(Context context, AttributeSet attrs) {
        this(context, attrs,R.attr.editTextStyle);
        addTextChangedListener(mWatcher);

    }
    public InformationEditText(Context context,
                               AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(mWatcher);

    }
    /**
     * Field initializers run after the super constructor returns, so the watcher exists before the
     * three-argument constructor registers it, and text set by the super constructor does not mark
     * the field changed.
     */
    TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            hasChange = true;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    public boolean isHasChange() {
        return hasChange;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }
}
