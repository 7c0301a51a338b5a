/*
 * Tests FeedBackActivity. The main test reaches the screen from a Me-tab notice with actionType 6
 * added on the server. It fills the text and the three picture slots by playing the gallery's
 * answer to an ACTION_PICK request, clears one slot and opens another in DisplayPictureActivity.
 * It then submits and decodes the pictures the server kept to check their sizes. picture writes a
 * one-colour PNG and serves it at a content Uri through the shadow ContentResolver; pick taps a
 * slot and answers with that Uri or with a cancel. The other test checks that an empty form is not
 * sent.
 */
package com.evritro.ttz.me.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackActivityTest extends AppTestBase {

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        advance(0);
    }

    /**
     * A picture the gallery hands back: a PNG of one colour the test writes, served at a content
     * Uri of the gallery's own.
     */
    static Uri picture(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file lives in the app's files directory under name plus ".png", so each name used in
        // a test must differ.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the decoded bitmap keeps the width
            // and height given here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://gallery.test/pictures/" + name);
        // Each read opens a new stream on the file, so the same Uri can be read again, by the
        // slot, by DisplayPictureActivity and for the upload.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        });
        return uri;
    }

    /** Taps an empty slot and plays the gallery: it answers with the picture, or is left. */
    static void pick(FeedBackActivity activity, int slot, Uri picture) {
        tap(activity, slot);
        // The slot's tap must have started an activity for a result, or the lines below fail on
        // null.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        // With a null picture the gallery answers RESULT_CANCELED with no data, as when the user
        // backs out of it.
        shadowOf(activity).receiveResult(started.intent, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picture == null ? null : new Intent().setData(picture));
    }

    static Bitmap decode(String base64) {
        // The basic decoder throws IllegalArgumentException on line breaks or any character
        // outside the base64 alphabet.
        byte[] bytes = Base64.getDecoder().decode(base64);
        // decodeByteArray returns null if the bytes are not an image, and the size checks would
        // then fail.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void feedbackWithTextAndPicturesFromTheMeTab() throws Exception {
        login("13800000031");
        JSONObject notice = new JSONObject();
        notice.put("actionType", 6);
        notice.put("title", "意见反馈");
        notice.put("content", "有问题告诉我们");
        notice.put("link", "");
        // The notice is appended to the server's meNotices. The wait for five rows puts it at
        // adapter position 4.
        server.data().getJSONArray("meNotices").add(notice);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        RecyclerView notices = (RecyclerView) main.findViewById(R.id.rcy_notices);
        waitFor("the Me tab's notices", () -> notices.getAdapter().getItemCount() == 5);
        // The RecyclerView creates no rows until it is measured and laid out. A 480 px width with
        // unbounded height lets every row be bound.
        notices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        notices.layout(0, 0, 480, notices.getMeasuredHeight());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The loop above drains the activities MainActivity started earlier, so the next started
        // activity is the one the notice opens.
        notices.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_desc)).setText("文章页打不开");
        Uri red = picture("red", 200, 100, Color.RED);
        Uri blue = picture("blue", 90, 160, Color.BLUE);
        pick(activity, R.id.iv_first_picture, null);
        // A cancelled pick leaves the first slot empty, with its delete button hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_first_delete).getVisibility());
        pick(activity, R.id.iv_first_picture, red);
        pick(activity, R.id.iv_two_picture, picture("green", 120, 120, Color.GREEN));
        // blue is 90 by 160, so its kept picture is checked by the height of 160.
        pick(activity, R.id.iv_three_picture, blue);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_two_delete).getVisibility());
        screenshot(activity, "feedback");

        // A slot's delete clears it; a filled slot opens the picture.
        tap(activity, R.id.iv_two_delete);
        // Delete hides the slot's delete button. The second picture is then sent as an empty
        // string.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_two_delete).getVisibility());
        tap(activity, R.id.iv_first_picture);
        Intent display = shadowOf(activity).getNextStartedActivity();
        // A filled slot opens DisplayPictureActivity with the picked Uri as its data.
        assertEquals(red, display.getData());
        DisplayPictureActivity big = Robolectric.buildActivity(DisplayPictureActivity.class, display).setup().get();
        assertNotNull(((ImageView) big.findViewById(R.id.iv_picture)).getDrawable());
        screenshot(big, "feedback-picture");

        tap(activity, R.id.btn_submit);
        waitFor("the answer", () -> activity.isFinishing());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> kept = server.reports("feedback");
        assertEquals(1, kept.size());
        assertEquals("文章页打不开", kept.get(0).get("content"));
        // red was 200 by 100 and comes back at that size, so the upload does not rescale a picture
        // of this size.
        Bitmap first = decode(kept.get(0).get("pic1"));
        assertEquals(200, first.getWidth());
        assertEquals(100, first.getHeight());
        assertEquals("", kept.get(0).get("pic2"));
        assertEquals(160, decode(kept.get(0).get("pic3")).getHeight());
    }

    @Test
    public void nothingFilledIsNotSent() {
        // The activity is built without a login or extras, and the tap is refused before anything
        // reaches the server.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        tap(activity, R.id.btn_submit);
        assertEquals("请填写反馈信息!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.reports("feedback").isEmpty());
    }
}
