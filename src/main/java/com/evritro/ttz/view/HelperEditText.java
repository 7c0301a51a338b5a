/*
 * An AppCompatEditText that reports keyboard key events, including backspaces sent as text
 * deletions, to one optional OnKeyListener. The input connection from the keyboard is wrapped so
 * that each key event reaches the listener before the editor handles it.
 */
package com.evritro.ttz.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class HelperEditText extends AppCompatEditText {
    /**
     * Holds the one listener set by setDeleteEventListener; while it is null, key events are only
     * forwarded to the editor.
     */
    private View.OnKeyListener keyListener;
    public HelperEditText(Context context) {
        super(context);
    }

    public HelperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection handed to the keyboard is this wrapper, created as mutable over the
        // editor's own connection.
        return new MyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public void setDeleteEventListener(OnKeyListener listener) {
        keyListener = listener;
    }

    private class MyInputConnection extends InputConnectionWrapper {

        public MyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if(keyListener !=null){
                // The listener's return value is ignored, so it cannot consume the event; the
                // editor still receives the event below.
                keyListener.onKey(HelperEditText.this, event.getKeyCode(),event);
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Some keyboards send a backspace as deleteSurroundingText instead of key events; a
            // single character before the cursor is turned into a DEL down/up pair so the listener
            // sees it, and other deletes go to the editor as asked.
            if (beforeLength == 1 && afterLength == 0) {
                // Both calls go through the sendKeyEvent override, so the listener sees the down
                // event and then the up event. The && skips the up event if sending the down one
                // returns false.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }


}
