/*
 * A TextView that always reports itself as focused, so a marquee set up on it keeps scrolling
 * without real focus.
 */
package com.evritro.ttz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 实际当普通TextView使用,用于TextView滚动效果
 *
 */
public class AlwaysMarqueeTextView extends TextView{

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // Returning true regardless of the real focus state is what keeps the marquee running.
        return true;
    }
}
