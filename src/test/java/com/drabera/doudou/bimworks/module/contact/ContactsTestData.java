package com.drabera.doudou.bimworks.module.contact;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.Accounts;
import standin.server.ContactRoutes;

/** Test data and steps shared by the contacts part's tests. */
public final class ContactsTestData {

    public static final String PASSWORD = "pass1234";

    private ContactsTestData() {
    }

    /** A registered user (a phone account). */
    public static Accounts.User user(String phone, String name) throws Exception {
        AppRunner.startServer();
        return Accounts.add(phone, name, phone, Accounts.digest(PASSWORD));
    }

    /** A company (AD) user, whose account is also an employee of the directory. */
    public static Accounts.User adUser(String account, String name, String phone) throws Exception {
        Accounts.User user = user(phone, name);
        user.account = account;
        user.type = "ad";
        return user;
    }

    /** Signs in as a company user (who allows the location access that sign-in asks of them). */
    public static HomeActivity signInAs(Accounts.User adUser) throws Exception {
        AppRunner.startServer();
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        return AppRunner.signIn(adUser.phone, PASSWORD);
    }

    /** Makes contact a contact of owner on the server. */
    public static void contact(Accounts.User owner, Accounts.User contact) {
        ContactRoutes.addContact(owner.id, contact.id);
    }

    public static Accounts.User seeded() throws Exception {
        AppRunner.startServer();
        return Accounts.find(AppRunner.ACCOUNT);
    }

    /** From home, the contacts tab. */
    public static void openContactsTab(HomeActivity home) {
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(1).performClick();
        AppRunner.settle(1500);
    }

    /** From home's workbench, a new booking's add-member button: the member picker the booking opens. */
    public static MeetingContactActivity openBookingsPicker(HomeActivity home) {
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(2).performClick();
        AppRunner.settle(1000);
        AppRunner.click(home, R.id.iv_switcher);
        AppRunner.settle(1000);
        AppRunner.click(home, R.id.tv_meeting);
        OrderMeetActivity booking = AppRunner.waitFor(OrderMeetActivity.class, 5000);
        RecyclerView members = booking.findViewById(R.id.rv_order_meet_recycler_view);
        members.getChildAt(members.getChildCount() - 1).findViewById(R.id.iv_task_member_avater).performClick();
        MeetingContactActivity picker = AppRunner.waitFor(MeetingContactActivity.class, 3000);
        AppRunner.settle(1000);
        return picker;
    }

    /** Types into a field and presses the keyboard's search key, as a user does. */
    public static void search(Activity screen, int field, String text) {
        EditText input = screen.findViewById(field);
        Shadows.shadowOf(screen).setCurrentFocus(input);
        input.setText(text);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle(1500);
    }

    /** Taps the list row that shows this text, scrolling down to it as a user does. */
    public static void tapRow(Activity screen, int list, String text) {
        RecyclerView rows = screen.findViewById(list);
        do {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(text)) {
                    rows.getChildAt(i).performClick();
                    AppRunner.settle(600);
                    return;
                }
            }
            rows.scrollBy(0, rows.getHeight() / 2);
            AppRunner.settle(100);
        } while (rows.canScrollVertically(1) || texts(rows).contains(text));
        throw new AssertionError("no row " + text + " in " + AppRunner.visibleTexts(screen));
    }

    /** The texts of a view and the views in it. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return texts.toString();
    }
}
