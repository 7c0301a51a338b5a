// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served by any registry): a year-month-day picker dialog, written from the app's calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Picks a date between a start and an end date with three wheels. Months and days are 1-based and
 * the getters return plain numbers.
 */
public class DatePicker extends WheelPicker {
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear = 1900, selectedMonth = 1, selectedDay = 1;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
        updateWheels();
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
        updateWheels();
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        updateWheels();
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        yearWheel = newWheel(row);
        addLabel(row, "年");
        monthWheel = newWheel(row);
        addLabel(row, "月");
        dayWheel = newWheel(row);
        addLabel(row, "日");
        onWheel(yearWheel, new WheelListener() {
            @Override
            public void onWheel(int value) {
                selectedYear = value;
                showFrom(1);
            }
        });
        onWheel(monthWheel, new WheelListener() {
            @Override
            public void onWheel(int value) {
                selectedMonth = value;
                showFrom(2);
            }
        });
        onWheel(dayWheel, new WheelListener() {
            @Override
            public void onWheel(int value) {
                selectedDay = value;
            }
        });
    }

    private void updateWheels() {
        if (yearWheel != null) {
            applySelection();
        }
    }

    @Override
    protected void applySelection() {
        showFrom(0);
    }

    /**
     * Brings the selection into the range (a day past the month's end becomes its last day) and
     * gives the wheels from the given one on (0 year, 1 month, 2 day) the values the selected
     * year and month allow; the wheel being turned is left alone.
     */
    private void showFrom(int wheel) {
        int selected = selectedYear * 10000 + selectedMonth * 100 + selectedDay;
        if (selected < startYear * 10000 + startMonth * 100 + startDay) {
            selectedYear = startYear;
            selectedMonth = startMonth;
            selectedDay = startDay;
        } else if (selected > endYear * 10000 + endMonth * 100 + endDay) {
            selectedYear = endYear;
            selectedMonth = endMonth;
            selectedDay = endDay;
        }
        int minMonth = selectedYear == startYear ? startMonth : 1;
        int maxMonth = selectedYear == endYear ? endMonth : 12;
        selectedMonth = Math.min(Math.max(selectedMonth, minMonth), maxMonth);
        int minDay = selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
        int maxDay = selectedYear == endYear && selectedMonth == endMonth ? endDay
                : new GregorianCalendar(selectedYear, selectedMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        selectedDay = Math.min(Math.max(selectedDay, minDay), maxDay);
        if (yearWheel == null) {
            return;
        }
        if (wheel <= 0) {
            setWheelRange(yearWheel, startYear, endYear, selectedYear);
        }
        if (wheel <= 1) {
            setWheelRange(monthWheel, minMonth, maxMonth, selectedMonth);
        }
        setWheelRange(dayWheel, minDay, maxDay, selectedDay);
    }
}
