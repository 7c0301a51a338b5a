package com.evritro.ttz.qxz.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.entity.event.LoginEvent;
import com.evritro.ttz.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The main screen on the Me tab, as the app starts it, and what the Me tab tests look at. */
public abstract class MeTabTestBase extends AppTestBase {

    /**
     * Both main and me are set by mainScreen() and stay null until it runs.
     */
    protected ActivityController<MainActivity> main;
    protected MeFragment me;

    protected MainActivity mainScreen() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // This is null if no fragment was added under the tag "me". view() then throws.
        me = (MeFragment) main.get().getSupportFragmentManager().findFragmentByTag("me");
        return main.get();
    }

    /** The main screen with the logged-in user's dashboard loaded. */
    protected MainActivity dashboard() {
        MainActivity activity = mainScreen();
        // A non-empty nick marks the user's data as loaded.
        waitFor("the dashboard", () -> !text(R.id.tv_nick).isEmpty());
        return activity;
    }

    /** What the login screens post after a login. */
    protected static void loggedIn() {
        LoginEvent event = new LoginEvent();
        event.setLogin(true);
        EventBus.getDefault().post(event);
    }

    /** The next screen of this kind started from the main screen (passing over others, e.g. the permission request). */
    protected Intent started(Class<?> screen) {
        return started(main.get(), screen);
    }

    /** A tap once the taps before it are done (ButterKnife lets one click through at a time). */
    public static void click(View view) {
        // Pending work on the main looper runs first, so an earlier click is done before this one
        // is let through.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    protected View view(int id) {
        return me.getView().findViewById(id);
    }

    protected String text(int id) {
        return text(view(id), 0);
    }

    protected View row(int listId, int position) {
        return row((RecyclerView) view(listId), position);
    }

    /** A row of the list laid out 480 px wide. */
    public static View row(RecyclerView list, int position) {
        // Rows only have view holders once the list is measured and laid out. Rows below the 2000
        // px height cap may stay unbound and make this throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The newest dialog of this kind on screen, or null. */
    public static <T extends Dialog> T showing(Class<T> type) {
        // reduce keeps the last match, the most recently shown.
        return ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing())
                .map(type::cast).reduce((older, newer) -> newer).orElse(null);
    }

    public static <T extends Dialog> T waitForDialog(Class<T> type) {
        // The dialog is looked up again after the wait, since the condition's result is not kept.
        waitFor(type.getSimpleName(), () -> showing(type) != null);
        return showing(type);
    }
}
