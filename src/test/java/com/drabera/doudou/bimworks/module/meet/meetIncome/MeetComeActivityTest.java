/*
 * Covers the incoming-call screen. In each test Ann calls the signed-in user, and the test waits
 * up to ten seconds for MeetComeActivity. It then accepts, refuses, or picks the phone option in
 * the refuse dialog. Finally it reads the meeting back from the server as Ann and checks the
 * user's member entry, using ustatus or the raw members array.
 */
package com.drabera.doudou.bimworks.module.meet.meetIncome;

import android.Manifest;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;
import com.drabera.doudou.bimworks.module.videoconferencing.VideoConferencingActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Accounts;

import static com.drabera.doudou.bimworks.module.meet.MeetTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K5: a call comes in; accept it, refuse it, or join it by phone. */
@RunWith(RobolectricTestRunner.class)
public class MeetComeActivityTest {

    @After
    public void close() {
        MeetTestSupport.close();
    }

    /**
     * Finds the member entry whose "member" string equals who.id and returns its state.ustatus. It
     * returns null if no entry matches. For example, for members [{member: Ann}, {member: me,
     * state: {ustatus: "2"}}] and who = me, the result is "2". Each entry must have a "member"
     * field, and the matched entry must have a "state" object, or the Gson calls throw.
     */
    private static String ustatus(JsonObject meeting, Accounts.User who) {
        JsonArray members = meeting.getAsJsonArray("members");
        for (int i = 0; i < members.size(); i++) {
            JsonObject member = members.get(i).getAsJsonObject();
            if (who.id.equals(member.get("member").getAsString())) {
                return member.getAsJsonObject("state").get("ustatus").getAsString();
            }
        }
        return null;
    }

    @Test
    public void anAcceptedCallJoinsIt() throws Exception {
        MeetTestSupport.signIn();
        // Only the accepting test grants RECORD_AUDIO, since it is the one test that goes on into
        // the conference screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Accounts.User ann = MeetTestSupport.person("Ann");
        // Ann calls with no room id, inviting herself and the user.
        JsonObject meeting = MeetTestSupport.call(ann, null, ann, MeetTestSupport.me());

        MeetComeActivity come = AppRunner.waitFor(MeetComeActivity.class, 10000);
        assertTrue(texts(come), texts(come).contains(ann.name));
        AppRunner.click(come, R.id.accept);
        VideoConferencingActivity call = AppRunner.waitFor(VideoConferencingActivity.class, 10000);
        AppRunner.settle(3000);

        // After accepting, the user's ustatus on the server must be "2".
        assertEquals("2", ustatus(MeetTestSupport.meeting(ann, meeting.get("id").getAsString()), MeetTestSupport.me()));
        assertTrue(texts(call), texts(call).contains(ann.name));
    }

    @Test
    public void aRefusedCallLeavesTheScreen() throws Exception {
        MeetTestSupport.signIn();
        Accounts.User ann = MeetTestSupport.person("Ann");
        JsonObject meeting = MeetTestSupport.call(ann, null, ann, MeetTestSupport.me());

        MeetComeActivity come = AppRunner.waitFor(MeetComeActivity.class, 10000);
        // Refuse does not end the call at once. It opens a dialog, and the option is picked there
        // by its label text.
        AppRunner.click(come, R.id.refuse);
        MeetTestSupport.clickInDialog(come.getString(R.string.meet_btn_refuse));
        AppRunner.settle(1000);
        assertTrue(come.isFinishing() || come.isDestroyed());
        // Only asserts that the status is not "2", so a null from ustatus, with the user not
        // found, also passes.
        assertTrue(!"2".equals(ustatus(MeetTestSupport.meeting(ann, meeting.get("id").getAsString()), MeetTestSupport.me())));
    }

    @Test
    public void joiningByPhoneCallsTheUsersPhone() throws Exception {
        MeetTestSupport.signIn();
        Accounts.User ann = MeetTestSupport.person("Ann");
        JsonObject meeting = MeetTestSupport.call(ann, null, ann, MeetTestSupport.me());

        MeetComeActivity come = AppRunner.waitFor(MeetComeActivity.class, 10000);
        AppRunner.click(come, R.id.refuse);
        // Joining by phone is the other option in the same dialog that refuse opens.
        MeetTestSupport.clickInDialog(come.getString(R.string.meet_btn_phone_join));
        AppRunner.settle(3000);

        assertEquals(come.getString(R.string.meet_invite_me_success), ShadowToast.getTextOfLatestToast());
        JsonArray members = MeetTestSupport.meeting(ann, meeting.get("id").getAsString()).getAsJsonArray("members");
        // Takes entry 1 of members to be the user's. Its call type must be pstn and its number the
        // user's phone.
        JsonObject me = members.get(1).getAsJsonObject();
        assertEquals("pstn", me.get("calltype").getAsString());
        assertEquals(MeetTestSupport.me().phone, me.get("number").getAsString());
    }
}
