// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served by any registry): a linked two- or three-wheel picker dialog, written from the app's calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picks an item on each of two linked wheels: the items of the second depend on what the first
 * shows, as the {@link DataProvider} gives them. Turning the first moves the second back to its
 * first item. The app's provider is two-level (isOnlyTwo), so no third wheel is shown.
 */
public class LinkagePicker extends WheelPicker {

    /** Gives the items of each wheel; the third wheel's, for a provider that is not isOnlyTwo, go unused here. */
    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    /** One selected item of a wheel. */
    public static class Item {
        private final String name;

        public Item(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final DataProvider provider;
    private int selectedFirstIndex, selectedSecondIndex;
    private NumberPicker firstWheel, secondWheel;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        selectedFirstIndex = firstIndex;
        selectedSecondIndex = secondIndex;
        if (firstWheel != null) {
            applySelection();
        }
    }

    public int getSelectedFirstIndex() {
        return selectedFirstIndex;
    }

    public int getSelectedSecondIndex() {
        return selectedSecondIndex;
    }

    /** The selected item of the second wheel, or null when that wheel has no items. */
    public Item getSelectedSecondItem() {
        List<String> second = provider.provideSecondData(selectedFirstIndex);
        if (second == null || selectedSecondIndex >= second.size()) {
            return null;
        }
        return new Item(second.get(selectedSecondIndex));
    }

    @Override
    protected void addWheels(LinearLayout row) {
        firstWheel = newWheel(row);
        secondWheel = newWheel(row);
        onWheel(firstWheel, new WheelListener() {
            @Override
            public void onWheel(int value) {
                selectedFirstIndex = value;
                selectedSecondIndex = 0;
                showFrom(1);
            }
        });
        onWheel(secondWheel, new WheelListener() {
            @Override
            public void onWheel(int value) {
                selectedSecondIndex = value;
            }
        });
    }

    @Override
    protected void applySelection() {
        showFrom(0);
    }

    /**
     * Brings each index into its wheel's items and shows the items of the wheels from the given
     * one on (0 first, 1 second); the wheel being turned is left alone.
     */
    private void showFrom(int wheel) {
        String[] first = toArray(provider.provideFirstData());
        selectedFirstIndex = clamp(selectedFirstIndex, first.length);
        if (wheel <= 0) {
            setWheelTexts(firstWheel, first, selectedFirstIndex);
        }
        String[] second = toArray(provider.provideSecondData(selectedFirstIndex));
        selectedSecondIndex = clamp(selectedSecondIndex, second.length);
        if (wheel <= 1) {
            setWheelTexts(secondWheel, second, selectedSecondIndex);
        }
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    private static String[] toArray(List<String> items) {
        return items == null ? new String[0] : items.toArray(new String[items.size()]);
    }
}
