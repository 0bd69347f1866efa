/*
 * Drives a voice call started from a chat into VideoConferencingActivity, then reads the meeting
 * back from the server as JSON to check members' ustatus and fstatus and the meeting's state.
 * Cases cover the start of a call, mute, quit, adding a member, minimising to a floating overlay
 * window and back, and a phone call during the call. callFromChat brings each test to an open
 * call. lastCall and member pick the meeting and a member's entry out of the server data, and
 * function taps an in-call control by its label.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import standin.server.Accounts;
import standin.server.Meetings;

import static com.drabera.doudou.bimworks.module.meet.MeetTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K7, K8, K10: a call started from a chat, the in-call screen, and a phone call during it. */
@RunWith(RobolectricTestRunner.class)
public class VideoConferencingActivityTest {

    @After
    public void close() {
        MeetTestSupport.close();
    }

    /** From a chat with Ann, through the chat menu's call entry, into a voice call with her. */
    static VideoConferencingActivity callFromChat(Accounts.User ann) throws Exception {
        HomeActivity home = MeetTestSupport.signIn();
        // Both permissions are granted up front, since Robolectric reports dangerous permissions
        // as denied until a test grants them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Ann's message puts her conversation on the home screen, and the 3000 ms settle lets it
        // arrive before it is clicked by name.
        MeetTestSupport.message(ann, "call me");
        AppRunner.settle(3000);
        MeetTestSupport.clickText(home.getWindow().getDecorView(), ann.name);
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        AppRunner.click(chat, R.id.imgbtn_chat_menu);
        // The call entry is found by its label in the chat's send menu, and the call type is then
        // picked by label in the dialog that follows.
        MeetTestSupport.clickText(chat.findViewById(R.id.rv_chat_send_menu), chat.getString(R.string.meet_phone));
        MeetTestSupport.clickInDialog(chat.getString(R.string.net_call));
        VideoConferencingActivity call = AppRunner.waitFor(VideoConferencingActivity.class, 5000);
        // The long settle lets the call be set up on the server before tests read its state.
        AppRunner.settle(4000);
        return call;
    }

    /** The user's latest call on the server, as the app reads it. */
    static JsonObject lastCall() throws Exception {
        // Walks every meeting of the user in the order Meetings returns them and keeps the id of
        // the last one not flagged reserve. With several calls, the last in that order wins. The
        // assertion fails when there is none, and the chosen meeting is then fetched in the form
        // the app reads.
        String id = null;
        for (Meetings.Meeting each : Meetings.of(MeetTestSupport.me())) {
            if (!each.reserve) {
                id = each.id;
            }
        }
        assertNotNull("no call", id);
        return MeetTestSupport.meeting(MeetTestSupport.me(), id);
    }

    static JsonObject member(JsonObject meeting, Accounts.User who) {
        // Entries without a "member" key are skipped, and null is returned when no entry matches
        // the user's id.
        JsonArray members = meeting.getAsJsonArray("members");
        for (int i = 0; i < members.size(); i++) {
            JsonObject member = members.get(i).getAsJsonObject();
            if (member.has("member") && who.id.equals(member.get("member").getAsString())) {
                return member;
            }
        }
        return null;
    }

    @Test
    public void aCallFromAChatCallsTheOtherSide() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        VideoConferencingActivity call = callFromChat(ann);

        // the user is in; Ann's tile shows she is being called
        String shown = texts(call);
        // The call screen must show both the inviting label on Ann's tile and the quit control.
        assertTrue(shown, shown.contains(call.getString(R.string.meet_inviting)) && shown.contains(call.getString(R.string.meet_quit)));
        JsonObject meeting = lastCall();
        // The caller and the callee are expected to hold different ustatus values right after the
        // call starts.
        assertEquals("2", member(meeting, MeetTestSupport.me()).getAsJsonObject("state").get("ustatus").getAsString());
        assertEquals("1", member(meeting, ann).getAsJsonObject("state").get("ustatus").getAsString());
    }

    @Test
    public void muteAndQuit() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        VideoConferencingActivity call = callFromChat(ann);

        function(call, R.string.meet_mute);
        AppRunner.settle(3000);
        // After mute the caller's fstatus on the server reads "4".
        assertEquals("4", member(lastCall(), MeetTestSupport.me()).getAsJsonObject("state").get("fstatus").getAsString());

        AppRunner.click(call, R.id.tv_end_meet);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The end button asks for confirmation, and after the positive press the screen should
        // close and the server update.
        AppRunner.settle(3000);
        assertTrue(call.isFinishing() || call.isDestroyed());
        JsonObject after = lastCall();
        // Once quit, both the meeting's own state and the caller's ustatus change.
        assertEquals("2", after.get("state").getAsString());
        assertEquals("0", member(after, MeetTestSupport.me()).getAsJsonObject("state").get("ustatus").getAsString());
    }

    /** Taps the in-call function of this name. */
    static void function(VideoConferencingActivity call, int name) {
        // Only rows currently attached to the RecyclerView are searched, so a function scrolled
        // out of view is not found and the AssertionError below is thrown.
        RecyclerView functions = call.findViewById(R.id.rv_meet_function_recycler_view);
        for (int i = 0; i < functions.getChildCount(); i++) {
            View row = functions.getChildAt(i);
            // contentEquals compares the label with the TextView's CharSequence whatever its
            // concrete type, and the icon is clicked instead of the row.
            if (call.getString(name).contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                row.findViewById(R.id.iv_image).performClick();
                AppRunner.settle(500);
                return;
            }
        }
        throw new AssertionError("no function " + call.getString(name));
    }

    @Test
    public void aMemberAddedByContactIsCalledOnce() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        Accounts.User bob = MeetTestSupport.person("Bob");
        VideoConferencingActivity call = callFromChat(ann);

        AppRunner.click(call, R.id.iv_btn_add);
        // The add button opens the contact picker, and Bob is ticked and confirmed.
        MeetTestSupport.pick(bob);
        AppRunner.settle(3000);
        JsonObject bobInCall = member(lastCall(), bob);
        assertNotNull(bobInCall);
        // Bob, newly invited, gets the same ustatus that Ann had when she was first called.
        assertEquals("1", bobInCall.getAsJsonObject("state").get("ustatus").getAsString());

        // Ann, already in the call, can't be ticked: the picker gives no one, and no one is invited
        AppRunner.click(call, R.id.iv_btn_add);
        // Confirming an empty pick gives the meet_choose_zero toast, and the member count stays at
        // three: the caller, Ann and Bob.
        MeetTestSupport.pick();
        assertEquals(call.getString(R.string.meet_choose_zero), ShadowToast.getTextOfLatestToast());
        assertEquals(3, lastCall().getAsJsonArray("members").size());
    }

    /** The floating meeting window among the windows shown, or null. */
    private static View floating(List<View> windows) {
        // Returns the first shown window that contains the minimised meeting image, or null if
        // none does.
        for (View window : windows) {
            if (window.findViewById(R.id.meet_min_imageview) != null) {
                return window;
            }
        }
        return null;
    }

    @Test
    public void minimisedToAFloatingWindowAndBack() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        VideoConferencingActivity call = callFromChat(ann);
        // Overlay drawing is allowed before the shrink, so the floating window can be added.
        ShadowSettings.setCanDrawOverlays(true);

        AppRunner.click(call, R.id.iv_btn_shrink);
        AppRunner.settle(1000);
        // Shrinking closes the call screen and leaves only the floating window.
        assertTrue(call.isFinishing() || call.isDestroyed());
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadowWindows = Shadow.extract(windows);
        View mini = floating(shadowWindows.getViews());
        assertNotNull(mini);

        // A down at (10,10) and an up at (12,12) 10 ms later make a short touch with little
        // movement, which the window turns into a return to the call.
        mini.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mini.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 12, 12, 0));
        VideoConferencingActivity back = AppRunner.waitFor(VideoConferencingActivity.class, 5000);
        AppRunner.settle(2000);
        assertTrue(texts(back), texts(back).contains(back.getString(R.string.meet_quit)));
        // Once the call screen is back, the floating window is gone from the window manager.
        assertEquals(null, floating(shadowWindows.getViews()));
    }

    @Test
    public void aPhoneCallMutesAndItsEndUnmutes() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        callFromChat(ann);
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // The phone-state broadcast is sent and settled first, and only then does the call state
        // change.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        AppRunner.settle(300);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        AppRunner.settle(3000);
        // Going off-hook gives the caller the same fstatus "4" as a manual mute.
        assertEquals("4", member(lastCall(), MeetTestSupport.me()).getAsJsonObject("state").get("fstatus").getAsString());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        AppRunner.settle(3000);
        // Returning to idle sets the caller's fstatus back to "0".
        assertEquals("0", member(lastCall(), MeetTestSupport.me()).getAsJsonObject("state").get("fstatus").getAsString());
    }
}
