/*
 * Tests EditUserActivity's form: a nick box and four picker dialogs for birth date, sex, education
 * and job. The helpers open the screen once the server's data is shown, tap rows, collect the
 * NumberPicker wheels of the latest dialog, turn them by rows and press the dialog's positive
 * button. The main test seeds values on the server, changes every field, checks the saved record,
 * and reopens the screen to see the saved values preselected. The second test checks that the job
 * row opens no dialog when every request has failed.
 */
package com.evritro.ttz.me.edit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.base.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class EditUserActivityTest extends AppTestBase {

    /** The screen as the settings' first row opens it, once the user's data is shown. */
    static EditUserActivity open() {
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditUserActivity.class)).setup().get();
        // The sex label is filled from the user's data, so a non-empty label marks the load as
        // done.
        waitFor("the user's data", () -> !text(activity, R.id.tv_chose_sex).isEmpty());
        return activity;
    }

    /** A tap; the looper then runs, as ButterKnife takes no second click before it does. */
    static void tap(EditUserActivity activity, int id) {
        activity.findViewById(id).performClick();
        advance(0);
    }

    /** Taps a row and returns the wheels of the picker it opens. */
    static List<NumberPicker> openPicker(EditUserActivity activity, int row) {
        tap(activity, row);
        List<NumberPicker> wheels = new ArrayList<>();
        // Only the latest dialog is searched, so the picker must be the last dialog shown.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        return wheels;
    }

    static void collect(View view, List<NumberPicker> into) {
        // The search is depth-first, so wheels are listed in layout order. For the date picker
        // that makes index 0 the year, 1 the month and 2 the day, as the test assumes.
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** Drags a wheel by whole rows, as a finger does: positive steps go to later values. */
    static void turn(NumberPicker wheel, int steps) {
        // A wheel is taken to show three rows, so a third of its height is one row. Scrolling up
        // moves to later values. For a height of 300, one row is 100, and turn(wheel, 2) calls
        // scrollBy(0, -100) twice.
        int row = wheel.getHeight() / 3;
        for (int i = 0; i < Math.abs(steps); i++)
            wheel.scrollBy(0, steps > 0 ? -row : row);
    }

    /**
     * Presses OK on the latest dialog, which must be an AlertDialog.
     */
    static void submit() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    JSONObject saved() {
        try {
            // The checked exception is wrapped so that saved() can be called inside waitFor's
            // lambda.
            return call("getUserEditInfoData").getJSONObject("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void eachFieldIsSavedShownAndComesBack() throws Exception {
        login("13800000021");
        // The values are set on the server before the screen opens, so the first load must already
        // show them. The birth "1985-6-15" is expected back padded as "1985-06-15".
        call("setBirth", "birth", "1985-6-15");
        call("setSex", "sex", "2");
        call("setEducation", "edu", "4");
        call("setJob", "career", "202");
        EditUserActivity activity = open();
        assertEquals("用户0021", text(activity, R.id.tv_input_nick));
        assertEquals("1985-06-15", text(activity, R.id.tv_chose_year));
        assertEquals("女", text(activity, R.id.tv_chose_sex));
        assertEquals("硕士", text(activity, R.id.tv_chose_education));
        assertEquals("快递员", text(activity, R.id.tv_chose_job));

        // Nick: an empty one is refused and the box stays open.
        tap(activity, R.id.tv_input_nick);
        EditText nick = (EditText) activity.findViewById(R.id.et_nick);
        nick.setText("");
        // An empty nick is refused with a toast, and the edit box stays visible.
        tap(activity, R.id.tv_submit_nick);
        assertEquals("不能输入空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, nick.getVisibility());
        nick.setText("小明");
        tap(activity, R.id.tv_submit_nick);
        waitFor("the new nick", () -> "小明".equals(text(activity, R.id.tv_input_nick)));
        assertEquals(View.GONE, nick.getVisibility());

        // Each picker opens on the user's value; a turn and 确定 saves the new one.
        List<NumberPicker> date = openPicker(activity, R.id.lay_chose_date);
        assertEquals(1985, date.get(0).getValue());
        assertEquals(6, date.get(1).getValue());
        assertEquals(15, date.get(2).getValue());
        // Worked example: 1985+1 gives 1986, 6+1 gives 7 and 15+2 gives 17. The label right after
        // OK reads "1986-7-17", while the saved record and the reopened screen read "1986-07-17".
        turn(date.get(0), 1);
        turn(date.get(1), 1);
        turn(date.get(2), 2);
        submit();
        assertEquals("1986-7-17", text(activity, R.id.tv_chose_year));

        List<NumberPicker> sex = openPicker(activity, R.id.lay_chose_sex);
        assertEquals(2, sex.get(0).getValue());
        // Sex 2 turned back one row becomes 1, which is what the saved record holds below.
        turn(sex.get(0), -1);
        submit();
        assertEquals("男", text(activity, R.id.tv_chose_sex));

        List<NumberPicker> edu = openPicker(activity, R.id.lay_chose_edu);
        assertEquals(4, edu.get(0).getValue());
        // Education 4 turned back two rows becomes 2, the saved value checked below.
        turn(edu.get(0), -2);
        submit();
        assertEquals("本科", text(activity, R.id.tv_chose_education));

        List<NumberPicker> job = openPicker(activity, R.id.lay_chose_job);
        // The seeded career 202 opens both wheels at 1. After the turns the saved career is 302,
        // and the second visit opens the wheels at 2 and 1.
        assertEquals(1, job.get(0).getValue());
        assertEquals(1, job.get(1).getValue());
        turn(job.get(0), 1);
        turn(job.get(1), 1);
        submit();
        assertEquals("自由职业", text(activity, R.id.tv_chose_job));
        // The saves go one after another; the job is the last.
        waitFor("the saves", () -> saved().getIntValue("career") == 302);
        screenshot(activity, "edit-user");

        JSONObject saved = saved();
        assertEquals("小明", saved.getString("nick"));
        assertEquals("1986-07-17", saved.getString("birth"));
        assertEquals(1, saved.getIntValue("sex"));
        assertEquals(2, saved.getIntValue("edu"));
        // The new nick also shows in getUserInfo, not just in the edit record.
        assertEquals("小明", call("getUserInfo").getJSONObject("data").getString("nick"));

        // Opened again, the screen shows and preselects what was saved.
        EditUserActivity again = open();
        assertEquals("小明", text(again, R.id.tv_input_nick));
        assertEquals("1986-07-17", text(again, R.id.tv_chose_year));
        assertEquals("男", text(again, R.id.tv_chose_sex));
        assertEquals("本科", text(again, R.id.tv_chose_education));
        assertEquals("自由职业", text(again, R.id.tv_chose_job));
        List<NumberPicker> jobAgain = openPicker(again, R.id.lay_chose_job);
        assertEquals(2, jobAgain.get(0).getValue());
        assertEquals(1, jobAgain.get(1).getValue());
        assertEquals(1, openPicker(again, R.id.lay_chose_sex).get(0).getValue());
    }

    @Test
    public void theJobRowOpensNothingWithoutTheJobData() {
        // No network: the screen's requests fail one after another, the user's data last.
        Constant.Base_Url = "http://127.0.0.1:1/";
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditUserActivity.class)).setup().get();
        // Right after setup, the latest dialog is the loading dialog. The wait ends when it has
        // been dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the failed requests", () -> !loading.isShowing());
        tap(activity, R.id.lay_chose_job);
        // If the job row had opened a picker, it would be the latest dialog. The loading dialog
        // still being the latest shows nothing opened.
        assertSame(loading, ShadowDialog.getLatestDialog());
    }
}
