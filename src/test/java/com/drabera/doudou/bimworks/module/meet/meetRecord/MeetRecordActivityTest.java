/*
 * Checks the record screen of a meeting room, reached from the call card in a chat. Each test runs
 * openFromChatCard. Ann creates a room named "Weekly" with the user as member, calls the user in
 * it, the user refuses, and Ann leaves the room. The user then opens Ann's chat and taps the card.
 * The tests then read the record's text and its list of calls, rename the room, or call again from
 * a past call.
 */
package com.drabera.doudou.bimworks.module.meet.meetRecord;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;
import com.drabera.doudou.bimworks.module.meet.meetIncome.MeetComeActivity;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceMemberActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Accounts;

import static com.drabera.doudou.bimworks.module.meet.MeetTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** K9 and K4: a call's card in the chat opens its room's record: members, calls, files; rename; call again. */
@RunWith(RobolectricTestRunner.class)
public class MeetRecordActivityTest {

    @After
    public void close() {
        MeetTestSupport.close();
    }

    /** Ann calls the user from her room "Weekly" and hangs up; the user opens the card in their chat. */
    private static MeetRecordActivity openFromChatCard(Accounts.User ann) throws Exception {
        HomeActivity home = MeetTestSupport.signIn();
        JsonObject room = new JsonObject();
        room.addProperty("cname", "Weekly");
        JsonArray members = new JsonArray();
        JsonObject me = new JsonObject();
        me.addProperty("member", MeetTestSupport.me().id);
        members.add(me);
        // The request names only the user as member. The room's id comes back under data.id.
        room.add("members", members);
        String roomId = MeetTestSupport.post(ann, "backend.example/api/v3/ivrs/cards/create", room).getAsJsonObject("data").get("id").getAsString();
        // The call is placed inside the new room, so it is listed in that room's record.
        JsonObject call = MeetTestSupport.call(ann, roomId, ann, MeetTestSupport.me());
        MeetComeActivity ringing = AppRunner.waitFor(MeetComeActivity.class, 10000);
        AppRunner.click(ringing, R.id.refuse);
        MeetTestSupport.clickInDialog(ringing.getString(R.string.meet_btn_refuse));
        // Ann leaves by the conference id that the call returned, which ends the call.
        MeetTestSupport.room(ann, call.get("voiptoconfid").getAsString(), "exit");
        AppRunner.settle(3000);

        // Ann's conversation is found on the home screen by her name.
        MeetTestSupport.clickText(home.getWindow().getDecorView(), ann.name);
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        AppRunner.settle(1000);
        // The call card in the chat is found by the net_call string and opens the record.
        MeetTestSupport.clickText(chat.getWindow().getDecorView(), chat.getString(R.string.net_call));
        MeetRecordActivity record = AppRunner.waitFor(MeetRecordActivity.class, 5000);
        AppRunner.settle(2000);
        return record;
    }

    @Test
    public void theChatCardOpensTheRoomsRecord() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        MeetRecordActivity record = openFromChatCard(ann);
        String shown = texts(record);
        assertTrue(shown, shown.contains("Weekly") && shown.contains(ann.name));
        RecyclerView calls = record.findViewById(R.id.record_recyclerview);
        // One call was made in the room, so the record's list holds exactly one item.
        assertEquals(1, calls.getAdapter().getItemCount());
    }

    @Test
    public void theRoomIsRenamedButNotToNothing() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        MeetRecordActivity record = openFromChatCard(ann);

        AppRunner.click(record, R.id.ly_edit);
        EditText title = record.findViewById(R.id.et_title);
        // A title of only spaces must be refused with the null-name hint, so blank input counts as
        // empty.
        title.setText("  ");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRunner.settle(500);
        assertEquals(record.getString(R.string.meet_room_name_null_hint), ShadowToast.getTextOfLatestToast());

        // The same field then takes a real name, and the rename must show on screen and on the
        // server.
        title.setText("Weekly sync");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRunner.settle(1500);
        assertTrue(texts(record).contains("Weekly sync"));
        JsonArray rooms = MeetTestSupport.post(ann, "backend.example/api/v3/ivrs/cards/list", new JsonObject()).getAsJsonArray("data");
        // The room created with cname "Weekly" is read back from Ann's list under "topic". Entry 0
        // is the only room she has.
        assertEquals("Weekly sync", rooms.get(0).getAsJsonObject().get("topic").getAsString());
    }

    @Test
    public void aPastCallIsCalledAgainWithItsMembers() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        MeetRecordActivity record = openFromChatCard(ann);

        RecyclerView calls = record.findViewById(R.id.record_recyclerview);
        // Tapping the first past call opens the member screen for a new call, which lists Ann.
        calls.getChildAt(0).findViewById(R.id.item_view).performClick();
        ConferenceMemberActivity members = AppRunner.waitFor(ConferenceMemberActivity.class, 5000);
        AppRunner.settle(1000);
        assertTrue(texts(members), texts(members).contains(ann.name));
    }
}
