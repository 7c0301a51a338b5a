// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served by any registry): a one-wheel option picker dialog, written from the app's calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks one of a list of texts on a single wheel; the first item is selected until told otherwise.
 */
public class OptionPicker extends WheelPicker {
    private final String[] items;
    private int selectedIndex;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    /** An index outside the items is ignored, as a wheel has no such row. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.length) {
            selectedIndex = index;
            if (wheel != null) {
                applySelection();
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items[selectedIndex];
    }

    @Override
    protected void addWheels(LinearLayout row) {
        wheel = newWheel(row);
        onWheel(wheel, new WheelListener() {
            @Override
            public void onWheel(int value) {
                selectedIndex = value;
            }
        });
    }

    @Override
    protected void applySelection() {
        setWheelTexts(wheel, items, selectedIndex);
    }
}
