/*
 * Shows an EditText's text spread one character per box across a row of eleven TextViews. On every
 * text change, the view clears all the boxes and refills them from the start of the new text, so
 * characters past the eleventh are not drawn. Outside watchers are added to the same EditText.
 */
package com.evritro.ttz.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evritro.ttz.R;

public class IntervalEditView extends FrameLayout implements TextWatcher {
    EditText met;
    LinearLayout mLay;
    TextView[] mtvList;
    /**
     * init reads this value to size the box array and the row. Field initializers run before the
     * constructor body, so init sees 11.
     */
    int mTextLength = 11;

    public IntervalEditView(Context context) {
        super(context);
        init(context);
    }

    public IntervalEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IntervalEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        met.addTextChangedListener(watcher);
    }

    private void init(Context context) {
        View parent = LayoutInflater.from(context).inflate(R.layout.view_interval_edit, this, true);
        met = (EditText) parent.findViewById(R.id.et_content);
        mLay = (LinearLayout) parent.findViewById(R.id.lay_tv);
        mtvList = new TextView[mTextLength];
        // setMaxEms limits the field's width in ems, not the number of characters it accepts.
        met.setMaxEms(mTextLength);
        for (int i = 0; i < mTextLength; i++) {
            mLay.addView(createTextView(context, i));
        }

        met.addTextChangedListener(this);
    }

    private View createTextView(Context context, int index) {
        // Each box comes from its own inflated item layout; the item, not the TextView, is added
        // to the row.
        View item = LayoutInflater.from(context).inflate(R.layout.tv_interval_edit_item, null);
        TextView tv = (TextView) item.findViewById(R.id.tv_content);
        mtvList[index] = tv;
        return item;
    }

    private void resetView() {
        for (int i = 0; i < mtvList.length; i++) {
            mtvList[i].setText("");
        }
    }

    private void drawInputText(String text) {
        // For example, "12345" fills boxes 0 to 4 and leaves boxes 5 to 10 blank after resetView.
        // A twelfth character reaches the return and is not drawn.
        for (int i = 0; i < text.length(); i++) {
            if (i < mtvList.length) {
                mtvList[i].setText(String.valueOf(text.charAt(i)));
            } else {
                return;
            }
        }
    }

    public String getText() {
        return met.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        resetView();
        drawInputText(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
