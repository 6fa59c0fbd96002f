package com.zensavia.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * A text view with tappable spans, where a long press on a span does not count as a tap on it.
 */
public class LongClickSpanTextView extends TextView {

    public LongClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
