/*
 * Robolectric tests for the card holder: own and shared tabs grouped by letter, keyword search,
 * and sharing chosen cards with a colleague through a chat. Static helpers seed cards on the
 * server as a given user, share them with the signed-in account, read a user's cards back over
 * plain HTTP, and navigate from home to the holder. CardDetailActivityTest reuses these helpers.
 * Results are checked on screen, and also on the server and the IM server, where they must
 * persist.
 */
package com.drabera.doudou.bimworks.module.card.list;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.module.card.CardSearchActivity;
import com.drabera.doudou.bimworks.module.card.chooseuser.CardChooseUserActivity;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Accounts;
import standin.server.ContactRoutes;
import standin.server.ImRoutes;
import standin.server.WorkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B1 the card holder from the contacts tab, B2 its search, B5 sharing chosen cards with a colleague. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CardListActivityTest {

    /**
     * Closes test support and resets the contact, IM and work routes, so cards, contacts and
     * messages do not carry over between tests.
     */
    @After
    public void close() {
        MeetTestSupport.close();
        ContactRoutes.reset();
        ImRoutes.reset();
        WorkRoutes.reset();
    }

    /** A card as the app sends it. */
    public static JsonObject card(String name, String mobile, String company) {
        // Builds the JSON by joining strings. The one mobile appears in both mobiles and
        // mobileInfos, and the single company always carries the title Engineer.
        return new JsonParser().parse("{\"name\":\"" + name + "\",\"mobiles\":[\"" + mobile + "\"],\"mobileInfos\":[{\"mobile\":\""
            + mobile + "\"}],\"companyInfos\":[{\"company\":\"" + company + "\",\"title\":\"Engineer\"}]}").getAsJsonObject();
    }

    /** A card this person keeps (made on another of their devices); returns the server's copy. */
    public static JsonObject keep(Accounts.User owner, String name, String mobile, String company) throws Exception {
        // Posts the card as its owner and returns the response's data object. That object is the
        // server's copy, which has the id that shareWithMe needs.
        return MeetTestSupport.post(owner, "server.example/api/v3/ecards", card(name, mobile, company)).getAsJsonObject("data");
    }

    /** Another person shares one of their cards with the signed-in user. */
    public static void shareWithMe(Accounts.User by, JsonObject card) throws Exception {
        JsonObject body = new JsonObject();
        JsonArray cards = new JsonArray();
        // Requires the server's copy from keep, because the body built by card() has no id.
        cards.add(card.get("id").getAsString());
        body.add("cards", cards);
        JsonArray users = new JsonArray();
        // Shares with the signed-in account only, which is why the card then appears in that
        // account's shared tab.
        users.add(AppRunner.ACCOUNT);
        body.add("users", users);
        MeetTestSupport.post(by, "server.example/api/v3/ecards/share/users", body);
    }

    /** The cards this person holds, of one tab (1 own, 2 shared), as the server lists them. */
    public static JsonArray held(Accounts.User owner, int type) throws Exception {
        // AppRunner.startServer() gives the server's base URL here, and the type query picks the
        // tab, for example ?type=2 for shared cards.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppRunner.startServer()
            + "/server.example/api/v3/ecards?type=" + type).openConnection();
        // Signs in as the owner and sends the session id as the sid cookie, so the server lists
        // that person's cards rather than the signed-in app user's.
        c.setRequestProperty("Cookie", "sid=" + Accounts.signIn(owner));
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("cards");
        }
    }

    /** From home's contacts tab, its card holder row. */
    public static CardListActivity openHolder() throws Exception {
        HomeActivity home = AppRunner.signIn();
        ContactsTestData.openContactsTab(home);
        // The holder opens from a row in the contacts list that is found by its label. The settle
        // afterwards gives the card list time to load.
        ContactsTestData.tapRow(home, R.id.contacts_rc, "名片夹");
        CardListActivity screen = AppRunner.waitFor(CardListActivity.class, 3000);
        AppRunner.settle(1000);
        return screen;
    }

    @Test
    public void theHolderListsOwnAndSharedCardsByLetter() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        Accounts.User ann = MeetTestSupport.person("Ann");
        keep(me, "Zhang Wei", "13911112222", "Acme");
        keep(me, "Li Na", "13933334444", "Beta");
        // Two own cards with different initials, plus one card shared by another person.
        shareWithMe(ann, keep(ann, "Wang Fang", "13955556666", "Gamma"));

        CardListActivity screen = openHolder();
        List<String> texts = AppRunner.visibleTexts(screen);
        // The letter headers L and Z appear next to the names, and the company is shown with each
        // card.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Li Na", "L", "Zhang Wei", "Z", "Acme")));
        assertFalse(texts.contains("Wang Fang"));

        MeetTestSupport.clickText(screen.getWindow().getDecorView(), "分享的名片");
        texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Wang Fang"));
        // Switching to the shared tab swaps the lists: the shared card appears and the own cards
        // do not.
        assertFalse(texts.contains("Li Na"));
    }

    @Test
    public void searchFindsCardsByAnyWordAndSaysWhenNoneMatch() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        keep(me, "Zhang Wei", "13911112222", "Acme");
        keep(me, "Li Na", "13933334444", "Beta");
        CardListActivity holder = openHolder();

        AppRunner.click(holder, R.id.contact_search);
        CardSearchActivity search = AppRunner.waitFor(CardSearchActivity.class, 3000);
        // A query of spaces only counts as empty and is refused with the card_key_word_null toast.
        submit(search, "   ");
        assertEquals(search.getString(R.string.card_key_word_null), ShadowToast.getTextOfLatestToast());
        submit(search, "Acme");
        // Search results open in a new CardListActivity. A company word finds only the card with
        // that company.
        CardListActivity results = AppRunner.waitFor(CardListActivity.class, 3000);
        AppRunner.settle(1000);
        List<String> texts = AppRunner.visibleTexts(results);
        assertTrue(texts.toString(), texts.contains("Zhang Wei"));
        assertFalse(texts.toString(), texts.contains("Li Na"));

        // Finishing the results screen leaves a CardListActivity to start the second search from.
        results.finish();
        AppRunner.click(AppRunner.waitFor(CardListActivity.class, 3000), R.id.contact_search);
        submit(AppRunner.waitFor(CardSearchActivity.class, 3000), "Nobody");
        results = AppRunner.waitFor(CardListActivity.class, 3000);
        AppRunner.settle(1000);
        // A query with no match shows the no-results message instead of an empty list.
        assertTrue(AppRunner.visibleTexts(results).contains("没有搜索到相关名片"));
    }

    @Test
    public void chosenCardsAreSharedWithAColleagueInAChat() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        Accounts.User wang = ContactsTestData.user("13900000021", "王五");
        // Making the colleague a contact is what lets them be picked in the chooser.
        ContactsTestData.contact(me, wang);
        keep(me, "Li Na", "13933334444", "Beta");
        CardListActivity holder = openHolder();

        // The card list of the holder's first fragment. With one card kept, child 0 is that card.
        RecyclerView cards = holder.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.card_container);
        cards.getChildAt(0).performLongClick();
        AppRunner.settle(300);
        MeetTestSupport.clickInDialog("分享");
        // Choosing share from the long-press dialog enters selection mode with that card selected,
        // and the counter reads one.
        assertTrue(AppRunner.visibleTexts(holder).contains("已选择1张"));
        AppRunner.click(holder, R.id.tv_toolbar_right);

        CardChooseUserActivity choose = AppRunner.waitFor(CardChooseUserActivity.class, 3000);
        AppRunner.settle(1000);
        AppRunner.click(choose, R.id.tv_toolbar_right);
        // Confirming with nobody chosen is refused with a toast.
        assertEquals("请选择分享的人", ShadowToast.getTextOfLatestToast());
        ContactsTestData.tapRow(choose, R.id.meeting_contact_rc, "王五");
        AppRunner.click(choose, R.id.tv_toolbar_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The forward dialog's send button both shares the cards and sends a chat message, and
        // both are checked below.
        dialog.findViewById(R.id.forward_send).performClick();
        AppRunner.settle(2000);

        // Reads the colleague's shared tab (type 2) as the colleague: exactly one card, and it is
        // the one chosen.
        JsonArray shared = held(wang, 2);
        assertEquals(1, shared.size());
        assertEquals("Li Na", shared.get(0).getAsJsonObject().get("name").getAsString());
        // The IM server must hold at least one text for the colleague's initializeId.
        assertFalse(ImServer.textsOf(wang.initializeId).isEmpty());
    }

    private static void submit(CardSearchActivity search, String text) {
        EditText field = search.findViewById(R.id.et_search_input);
        field.setText(text);
        // Fires the keyboard's search action straight on the field, then settles 500 for the
        // search to run.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle(500);
    }
}
