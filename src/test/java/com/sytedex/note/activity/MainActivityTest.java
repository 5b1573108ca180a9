/*
 * Robolectric tests of the note list against the test server: paging ten notes at a time,
 * pull-to-refresh, opening and long-press deleting notes, and a failed connection. Each test logs
 * in with its own number and stores the user id in the userId field, which addNote() then uses to
 * save notes straight through the API. open() builds MainActivity, pullDown() drags the list
 * header down by touch events, and text() reads a TextView from an activity or a row.
 */
package com.sytedex.note.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.ServerTestCase;
import com.sytedex.note.util.EncryptUtil;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTestCase {
    /**
     * Set by each test before addNote is called; addNote signs its requests with it.
     */
    private int userId;

    @Test
    public void loadsPagesAndRefreshes() throws Exception {
        userId = login("13800138010");
        // Twelve notes: one more than a full page of ten.
        for (int i = 1; i <= 12; i++) {
            addNote("Title " + i);
        }
        MainActivity main = open();
        // The first page holds ten notes, and the header's refresh time is only set after the
        // load.
        waitFor(() -> main.noteAdapter.getCount() == 10 && !text(main, R.id.xlistview_header_time).isEmpty());
        assertTrue(text(main, R.id.xlistview_header_time).startsWith("Last refreshed: "));
        // Child 0 is the list header, so child 1 is the first note: the newest, Title 12.
        View row = main.noteList.getChildAt(1);
        assertEquals("Title 12", text(row, R.id.tv_note_title));
        assertEquals("Body of Title 12", text(row, R.id.tv_note_content));
        // The time shows as yyyy-MM-dd HH:mm.
        assertTrue(text(row, R.id.tv_note_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // Scrolling near the end loads the next page (page 1, since the first is page 0), adding
        // the last two notes.
        main.noteList.setSelection(main.noteList.getCount() - 2); // to the end: page 1
        waitFor(() -> main.noteAdapter.getCount() == 12);
        // Page 2 is empty, so the footer hides and pageNum stays at 1.
        main.noteList.setSelection(main.noteList.getCount() - 2); // page 2 has nothing
        waitFor(() -> main.noteList.findViewById(R.id.xlistview_footer_content).getVisibility() == View.GONE);
        assertEquals(12, main.noteAdapter.getCount());
        // The oldest note comes last, at index 11.
        assertEquals("Title 1", main.noteAdapter.getItem(11).getTitle());
        assertEquals(1, main.pageNum);

        // A refresh goes back to the first page: ten notes with the new Title 13 on top.
        addNote("Title 13");
        pullDown(main);
        waitFor(() -> main.noteAdapter.getCount() == 10 && "Title 13".equals(main.noteAdapter.getItem(0).getTitle()));
    }

    @Test
    public void opensAndDeletesNotes() throws Exception {
        userId = login("13800138011");
        addNote("First");
        int second = addNote("Second");
        MainActivity main = open();
        waitFor(() -> main.noteAdapter.getCount() == 2);

        // Position 1 is the first note below the header: Second, the newest.
        main.noteList.performItemClick(main.noteList.getChildAt(1), 1, 0);
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NoteDetailActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("intent_type", 0));
        // The edit intent carries type 1 and the id that addNote returned.
        assertEquals(second, edit.getIntExtra("intent_noteid", 0));
        addNote("Third");
        // A RESULT_OK from the editor reloads the list, which now also holds Third, added in the
        // meantime.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> main.noteAdapter.getCount() == 3);

        // With the header at 0, the order is Third, Second, First, so child 2 is Second.
        View row = main.noteList.getChildAt(2); // "Second"
        long t = SystemClock.uptimeMillis();
        // A press held past the long-press timeout (plus 200 ms) brings up the delete dialog; no
        // up event is needed.
        main.noteList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, row.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> main.noteAdapter.getCount() == 2);
        assertEquals("Third", main.noteAdapter.getItem(0).getTitle());
        assertEquals("First", main.noteAdapter.getItem(1).getTitle());
        Map<String, String> params = signed(userId);
        params.put("pagenum", "0");
        // The server itself lists two notes after the delete.
        assertEquals(2, new JSONObject(post("NTGetNoteList.ashx", params)).getJSONArray("result").length());

        main.findViewById(R.id.tv_add_note).performClick();
        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NoteDetailActivity.class.getName(), add.getComponent().getClassName());
        // The add button opens the editor with no intent_type, so it opens as a new note.
        assertFalse(add.hasExtra("intent_type"));
        main.findViewById(R.id.toolbar_iv_right).performClick();
        assertEquals(MyInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAccountAndFailedConnection() throws Exception {
        userId = login("13800138012");
        MainActivity main = open();
        waitFor(() -> !text(main, R.id.xlistview_header_time).isEmpty());
        assertEquals(0, main.noteAdapter.getCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Binding port 0 gets a free port; closing it leaves an address where connections are
        // refused.
        ServerSocket closed = new ServerSocket(0);
        // The API base URL is read from this system property, so later requests go to the closed
        // port.
        System.setProperty("note.api.base", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        closed.close();
        pullDown(main);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.connct_error), ShadowToast.getTextOfLatestToast());
        // After the failure the header returns to its normal hint rather than staying in the
        // refreshing state.
        waitFor(() -> text(main, R.id.xlistview_header_hint).equals(app.getString(R.string.xlistview_header_hint_normal)));
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Saves a note as NoteDetailActivity.saveNote sends one; returns its id. */
    private int addNote(String title) throws Exception {
        Map<String, String> params = signed(userId);
        // Title and content are sent encrypted with EncryptUtil; the empty key fields mean the
        // note has no picture.
        params.put("title", EncryptUtil.encrypt(title));
        params.put("content", EncryptUtil.encrypt("Body of " + title));
        params.put("key", "");
        params.put("key1", "");
        return new JSONObject(post("NTAddNote.ashx", params)).getJSONObject("result").getInt("NoteID");
    }

    /** From the top of the list, drags the header down past its height and lets go. */
    private static void pullDown(MainActivity main) {
        // Starts from the top and idles so the header is in place before the drag.
        main.noteList.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        main.noteList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Thirteen moves, from y 40 to y 400 in steps of 30, drag the header well past its height
        // before the up event lets go.
        for (int y = 40; y <= 400; y += 30) {
            main.noteList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        main.noteList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private static String text(Activity activity, int id) {
        // Looks up the view from the decor view so header and footer views inside the list are
        // found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
