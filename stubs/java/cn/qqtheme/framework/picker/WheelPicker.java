// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served by any registry): the dialog shared by its pickers, written from the app's calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A dialog holding one or more wheels (NumberPickers) with "取消" and "确定" buttons. The dialog
 * is built on the first {@link #show()} and kept, so the submit button found after that first
 * show stays the same for later shows; its default action only closes the dialog. Subclasses keep
 * the selection in fields, move the wheels to it on every show and update it as the wheels turn.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    private AlertDialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Adds the wheels to the dialog's row; called once, on the first show. */
    protected abstract void addWheels(LinearLayout row);

    /** Moves the wheels to the current selection; called on every show. */
    protected abstract void applySelection();

    public void show() {
        if (dialog == null) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            addWheels(row);
            dialog = new AlertDialog.Builder(activity)
                    .setView(row)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", null)
                    .create();
        }
        applySelection();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The "确定" button; null until the first {@link #show()}. */
    public Button getSubmitButton() {
        return dialog == null ? null : dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    }

    /** A wheel that only scrolls (no keyboard), weighted to share the row. */
    protected NumberPicker newWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** A unit label such as "年" after a wheel. */
    protected void addLabel(LinearLayout row, String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        row.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the texts on the wheel (one empty row if there are none) and selects index. */
    protected static void setWheelTexts(NumberPicker wheel, String[] texts, int index) {
        if (texts.length == 0) {
            texts = new String[]{""};
        }
        // The old texts must go before the range changes, or NumberPicker checks them against it.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(Math.max(index, 0), texts.length - 1));
    }

    /** Shows the numbers min..max on the wheel and selects value. */
    protected static void setWheelRange(NumberPicker wheel, int min, int max, int value) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.min(Math.max(value, min), max));
    }

    /** Receives the value a wheel was turned to. */
    protected interface WheelListener {
        void onWheel(int value);
    }

    protected static void onWheel(NumberPicker wheel, final WheelListener listener) {
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onWheel(newVal);
            }
        });
    }

}
