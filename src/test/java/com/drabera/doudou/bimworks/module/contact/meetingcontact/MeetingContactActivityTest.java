/*
 * Tests the member picker used by meeting bookings and groups. Two seeded contacts are picked and
 * must reach the booking screen. A typed phone number is refused until it is valid, and is then
 * returned after a contact picked earlier, in the order picked, with the commit flag set. A team
 * member picked on the team screen must show up in the picker's count and go on to the booking.
 * Results are read either from the next screen's visible text or by decoding the picker's result
 * intent.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.app.Activity;
import android.widget.EditText;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.meetingphonenumber.MeetingPhoneNumberActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.TeamMemberActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Accounts;
import standin.server.ContactRoutes;
import standin.server.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C9: the member picker of meetings and groups, from a booking, with recent contacts, typed phone numbers and team members. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MeetingContactActivityTest {

    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
    }

    /**
     * Makes 王五 and 陈六 contacts of the seeded user before signing in, so both rows are there to tap
     * in the picker.
     */
    private HomeActivity signInWithTwoContacts() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        ContactsTestData.contact(me, ContactsTestData.user("13900000021", "王五"));
        ContactsTestData.contact(me, ContactsTestData.user("13900000022", "陈六"));
        return AppRunner.signIn();
    }

    @Test
    public void recentContactsPickedComeBackToTheBooking() throws Exception {
        MeetingContactActivity picker = ContactsTestData.openBookingsPicker(signInWithTwoContacts());

        ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, "王五");
        ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, "陈六");
        // The file_okay_count text filled with 2 shows that both picks were counted.
        assertTrue(AppRunner.visibleTexts(picker).contains(picker.getString(R.string.file_okay_count, "2")));
        AppRunner.click(picker, R.id.tv_toolbar_right);

        OrderMeetActivity booking = AppRunner.waitFor(OrderMeetActivity.class, 3000);
        AppRunner.settle(500);
        List<String> shown = AppRunner.visibleTexts(booking);
        assertTrue(shown.toString(), shown.contains("王五") && shown.contains("陈六"));
    }

    @Test
    public void aTypedNumberIsPickedOnceItIsValid() throws Exception {
        HomeActivity home = signInWithTwoContacts();
        // The picker is opened directly through MeetUtil, not from a booking, so its result is
        // read from the intent further down.
        MeetUtil.startMeetingContactPicker(home, 1);
        MeetingContactActivity picker = AppRunner.waitFor(MeetingContactActivity.class, 3000);
        AppRunner.settle(1000);

        ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, "王五");
        ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, picker.getString(R.string.from_phone_number));
        Activity numbers = AppRunner.waitFor(MeetingPhoneNumberActivity.class, 3000);
        ((EditText) numbers.findViewById(R.id.et_phone_number)).setText("1370000");
        AppRunner.click(numbers, R.id.tv_add_phone);
        assertEquals(numbers.getString(R.string.meeting_phone_number_invalid), ShadowToast.getTextOfLatestToast());
        ((EditText) numbers.findViewById(R.id.et_phone_number)).setText("13700000000");
        AppRunner.settle(600);
        AppRunner.click(numbers, R.id.tv_add_phone);
        assertTrue(AppRunner.visibleTexts(numbers).contains("13700000000"));
        AppRunner.click(numbers, R.id.tv_toolbar_right);

        AppRunner.waitFor(MeetingContactActivity.class, 3000);
        AppRunner.click(picker, R.id.tv_toolbar_right);
        // 王五 comes first and the number second, in the order they were picked. The number-only
        // entry is checked by its phone, not by a name.
        List<User> picked = MeetingContactActivity.getSelectedUsers(shadowOf(picker).getResultIntent());
        assertEquals(2, picked.size());
        assertEquals("王五", picked.get(0).getName());
        assertEquals("13700000000", picked.get(1).getPhone());
        // The result intent must also be flagged as committed.
        assertTrue(MeetingContactActivity.isCommitted(shadowOf(picker).getResultIntent()));
    }

    @Test
    public void teamMembersPickedComeBackToThePicker() throws Exception {
        Groups.Group team = Groups.add(true, ContactsTestData.seeded().id);
        // 赵七 joins the user's team but is never made a contact, so this pick has to go through the
        // team member screen.
        team.members.add(ContactsTestData.user("13900000023", "赵七").id);
        MeetingContactActivity picker = ContactsTestData.openBookingsPicker(AppRunner.signIn());

        ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, picker.getString(R.string.team_member));
        TeamMemberActivity members = AppRunner.waitFor(TeamMemberActivity.class, 3000);
        AppRunner.settle(1000);
        ContactsTestData.tapRow(members, R.id.team_member_contact_rc, "赵七");
        AppRunner.click(members, R.id.tv_toolbar_right);

        AppRunner.waitFor(MeetingContactActivity.class, 3000);
        // The count of 1 shows that the pick made on the team screen was merged into the picker.
        assertTrue(AppRunner.visibleTexts(picker).contains(picker.getString(R.string.file_okay_count, "1")));
        AppRunner.click(picker, R.id.tv_toolbar_right);
        OrderMeetActivity booking = AppRunner.waitFor(OrderMeetActivity.class, 3000);
        AppRunner.settle(500);
        assertTrue(AppRunner.visibleTexts(booking).contains("赵七"));
    }
}
