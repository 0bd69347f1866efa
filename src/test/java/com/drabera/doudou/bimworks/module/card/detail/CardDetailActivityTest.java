/*
 * Robolectric tests for the card detail screen and for adding a card by scanning, run against the
 * local test server. Each test seeds cards through CardListActivityTest's helpers, opens the card
 * holder from home's contacts tab, and clicks through to the screen under test. Activities the app
 * starts are read back from the application shadow as recorded intents, so dialling and saving to
 * the phone's contacts are checked by action, data and extras. The camera step is answered by
 * registering a generated PNG as the content behind the output Uri that the picture selector asked
 * the camera to fill.
 */
package com.drabera.doudou.bimworks.module.card.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.card.CardSdkExpiredActivity;
import com.drabera.doudou.bimworks.module.card.list.CardListActivity;
import com.drabera.doudou.bimworks.module.card.list.CardListActivityTest;
import com.drabera.doudou.bimworks.module.card.recognition.AddCardActivity;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.server.Accounts;
import standin.server.StartupRoutes;
import standin.server.WorkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B4 a card's detail (dial, save to the phone, edit one's own), B3 adding a card by scanning (its SDK's licence is refused). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CardDetailActivityTest {

    /**
     * Runs after each test: closes what MeetTestSupport opened and resets WorkRoutes, so one
     * test's state does not reach the next.
     */
    @After
    public void close() {
        MeetTestSupport.close();
        WorkRoutes.reset();
    }

    /**
     * Clicks the row showing the name, waits (3000) for the detail screen, then settles 500 so the
     * loaded fields are on screen before the caller reads them.
     */
    private static CardDetailActivity open(CardListActivity holder, String name) {
        MeetTestSupport.clickText(holder.getWindow().getDecorView(), name);
        CardDetailActivity detail = AppRunner.waitFor(CardDetailActivity.class, 3000);
        AppRunner.settle(500);
        return detail;
    }

    @Test
    public void aSharedCardIsDialledAndSavedToThePhoneButNotEdited() throws Exception {
        AppRunner.startServer();
        Accounts.User ann = MeetTestSupport.person("Ann");
        // The other person keeps a card and shares it with the signed-in account, so it is listed
        // only under the holder's shared tab.
        CardListActivityTest.shareWithMe(ann, CardListActivityTest.keep(ann, "Wang Fang", "13955556666", "Gamma"));
        CardListActivity holder = CardListActivityTest.openHolder();
        // Switches the holder to its shared-cards tab, because a shared card is not listed on the
        // default tab.
        MeetTestSupport.clickText(holder.getWindow().getDecorView(), "分享的名片");
        CardDetailActivity detail = open(holder, "Wang Fang");
        // "Engineer" is the title that CardListActivityTest.card puts on every card it builds.
        assertTrue(AppRunner.visibleTexts(detail).containsAll(java.util.Arrays.asList("13955556666", "Gamma", "Engineer")));
        // The toolbar's right button opens the edit screen for the user's own card (see the next
        // test), so for a shared card it must be hidden.
        assertFalse(detail.findViewById(R.id.tv_toolbar_right).isShown());

        detail.findViewById(R.id.ll_scrolled_dial).performClick();
        AppRunner.settle(300);
        // The dial button shows a dialog of numbers. Each row reads a label, two spaces, then the
        // number, and tap matches that text exactly.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机  13955556666");
        // getNextStartedActivity takes the recorded intent off the queue without launching
        // anything, so the dialer is checked only by its action and its tel: Uri.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13955556666"), dial.getData());

        detail.findViewById(R.id.ll_scrolled_sync).performClick();
        // Saving goes straight to the system contacts insert intent, with name, phone and company
        // as extras taken from the card.
        Intent save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, save.getAction());
        assertEquals("Wang Fang", save.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13955556666", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("Gamma", save.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
    }

    @Test
    public void anOwnCardIsEditedAndKeepsNeedingAName() throws Exception {
        // The card is kept by the seeded account, which is the account AppRunner signs in as, so
        // it is an own card that can be edited.
        CardListActivityTest.keep(ContactsTestData.seeded(), "Zhang Wei", "13911112222", "Acme");
        CardDetailActivity detail = open(CardListActivityTest.openHolder(), "Zhang Wei");

        AppRunner.click(detail, R.id.tv_toolbar_right);
        AddCardActivity edit = AppRunner.waitFor(AddCardActivity.class, 3000);
        EditText name = edit.findViewById(R.id.ed_info_person_name);
        name.setText("");
        AppRunner.click(edit, R.id.tv_toolbar_right);
        // An empty name must be refused with this toast before anything is saved.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        name.setText("Zhang Wei Jr");
        AppRunner.click(edit, R.id.tv_toolbar_right);
        // A valid save brings the detail screen back to the front.
        AppRunner.waitFor(CardDetailActivity.class, 3000);
        AppRunner.settle(500);

        // The same detail instance now shows the new name, so it reloads after the edit.
        assertTrue(AppRunner.visibleTexts(detail).contains("Zhang Wei Jr"));
        // Reads the own-cards tab (type 1) from the server. With only one card kept, index 0 is
        // the edited card.
        assertEquals("Zhang Wei Jr", CardListActivityTest.held(Accounts.find(AppRunner.ACCOUNT), 1).get(0)
            .getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aScannedCardMeetsTheExpiredRecognitionService() throws Exception {
        AppRunner.startServer();
        // The test relies on this server setup to make the app show the expired-recognition screen
        // checked below.
        StartupRoutes.release("businessCardRecognition", AppRunner.ACCOUNT);
        CardListActivity holder = CardListActivityTest.openHolder();

        // In the holder, the toolbar's right button starts scanning, which opens the picture
        // selector.
        AppRunner.click(holder, R.id.tv_toolbar_right);
        PictureSelectorActivity camera = AppRunner.waitFor(PictureSelectorActivity.class, 3000);
        // The selector asked the camera for a result. The recorded intent carries the Uri where
        // the photo is to be written.
        ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        // the camera writes the photo where it was asked to
        Uri output = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Reading that Uri now yields the generated PNG, as if the camera had written it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(output,
            new java.io.FileInputStream(photo()));
        // Delivering RESULT_OK with the original intent lets the selector go on to recognition
        // with the photo.
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
        CardSdkExpiredActivity expired = AppRunner.waitFor(CardSdkExpiredActivity.class, 5000);
        assertTrue(AppRunner.visibleTexts(expired).contains("名片识别服务已过期，暂时不能识别名片"));
        // Confirming on the expired screen leads back to the card holder.
        AppRunner.click(expired, R.id.tv_sdk_expired_confirm);
        AppRunner.waitFor(CardListActivity.class, 3000);
    }

    private static File photo() throws Exception {
        // A plain white 90×54 ARGB bitmap, written to the cache as card.png. The quality value of
        // 100 makes no difference to PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(90, 54, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the row showing this text, leaving what it starts for the test to see. */
    private static void tap(View root, String text) {
        // Collects every match depth-first, in layout order, and uses the first. It fails the test
        // if nothing shows the text.
        List<View> found = new java.util.ArrayList<>();
        find(root, text, found);
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows " + text);
        }
        View view = found.get(0);
        // Climbs from the text to its first clickable ancestor, since the click listener may sit
        // on the row rather than on the text. It stops at the top view if none is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void find(View view, String text, List<View> found) {
        // contentEquals compares characters, so styled text still matches. A match must be the
        // whole text, not part of it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
