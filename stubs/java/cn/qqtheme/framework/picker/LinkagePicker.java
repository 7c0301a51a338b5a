// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served by any registry): a linked two- or three-wheel picker dialog, written from the app's calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picks an item on each of two (or three) linked wheels: the items of a wheel depend on what the
 * wheels before it show, as the {@link DataProvider} gives them. Turning a wheel moves the wheels
 * after it back to their first item.
 */
public class LinkagePicker extends WheelPicker {

    /** Gives the items of each wheel; the third wheel is shown only when isOnlyTwo is false. */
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
    private int selectedFirstIndex, selectedSecondIndex, selectedThirdIndex;
    private NumberPicker firstWheel, secondWheel, thirdWheel;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        selectedFirstIndex = firstIndex;
        selectedSecondIndex = secondIndex;
        selectedThirdIndex = 0;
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
                selectedThirdIndex = 0;
                showFrom(1);
            }
        });
        onWheel(secondWheel, new WheelListener() {
            @Override
            public void onWheel(int value) {
                selectedSecondIndex = value;
                selectedThirdIndex = 0;
                showFrom(2);
            }
        });
        if (!provider.isOnlyTwo()) {
            thirdWheel = newWheel(row);
            onWheel(thirdWheel, new WheelListener() {
                @Override
                public void onWheel(int value) {
                    selectedThirdIndex = value;
                }
            });
        }
    }

    @Override
    protected void applySelection() {
        showFrom(0);
    }

    /**
     * Brings each index into its wheel's items and shows the items of the wheels from the given
     * one on (0 first, 1 second, 2 third); the wheel being turned is left alone.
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
        if (thirdWheel != null) {
            String[] third = toArray(provider.provideThirdData(selectedFirstIndex, selectedSecondIndex));
            selectedThirdIndex = clamp(selectedThirdIndex, third.length);
            setWheelTexts(thirdWheel, third, selectedThirdIndex);
        }
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    private static String[] toArray(List<String> items) {
        return items == null ? new String[0] : items.toArray(new String[items.size()]);
    }
}
