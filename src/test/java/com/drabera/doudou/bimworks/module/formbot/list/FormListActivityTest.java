/*
 * Tests the form list's tabs, a form's detail and deleting. Two forms are made with FormBotTest's
 * helpers: one sent to Ann and the user, one only to Ann. The received tab (index 1) therefore
 * shows only the first, while the made-by-me tab (index 2) shows both. A long press on a received
 * form opens no dialog; on one's own form it opens a confirm dialog whose yes deletes it.
 */
package com.drabera.doudou.bimworks.module.formbot.list;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.formbot.FormActivity;
import com.drabera.doudou.bimworks.module.formbot.FormBotTest;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Accounts;
import standin.server.Directory;
import standin.server.ImRoutes;
import standin.server.WorkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** R2: the form lists (received today, made by me), a form's detail from them, and deleting one's own form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FormListActivityTest {

    @After
    public void close() {
        MeetTestSupport.close();
        ImRoutes.reset();
        WorkRoutes.reset();
    }

    /**
     * Selects the tab and waits for its list to load.
     */
    private static void tab(FormListActivity screen, int index) {
        ((TabLayout) screen.findViewById(R.id.tb_form_list)).getTabAt(index).select();
        AppRunner.settle(1000);
    }

    @Test
    public void formsAreListedByTabOpenedAndOnlyOnesOwnAreDeleted() throws Exception {
        AppRunner.startServer();
        Accounts.User ann = MeetTestSupport.person("Ann");
        Directory.add(ann);
        // The user is added to the directory so the picker can list them as a recipient of the
        // first form.
        Directory.add(MeetTestSupport.me());
        ChatActivity chat = FormBotTest.openFormBotChat();
        FormBotTest.makeForm(chat, "日报", new String[] {"完成", "计划"}, ann, MeetTestSupport.me());
        FormBotTest.makeForm(chat, "周报", new String[] {"本周", "下周"}, ann);

        AppRunner.click(chat, R.id.tv_formbot_list);
        FormListActivity screen = AppRunner.waitFor(FormListActivity.class, 3000);
        tab(screen, 1);
        List<String> texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("日报"));
        assertFalse(texts.toString(), texts.contains("周报"));
        longClick(screen, "日报");
        // Passes when no dialog exists or the latest one is not showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
            && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        tab(screen, 2);
        texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("日报") && texts.contains("周报"));
        MeetTestSupport.clickText(screen.getWindow().getDecorView(), "周报");
        FormActivity detail = AppRunner.waitFor(FormActivity.class, 3000);
        AppRunner.settle(1000);
        assertTrue(AppRunner.visibleTexts(detail).toString(), AppRunner.visibleTexts(detail).contains("本周"));
        // Finishing the detail returns to the same list instance, which is reused below.
        detail.finish();
        AppRunner.waitFor(FormListActivity.class, 3000);
        AppRunner.settle(1000);

        longClick(screen, "周报");
        MeetTestSupport.clickInDialog("是");
        AppRunner.settle(1000);
        assertEquals("表单已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.visibleTexts(screen).contains("周报"));
    }

    /**
     * Scans only the laid-out rows for the name and long-presses the first match; a form scrolled
     * out of view counts as absent and throws.
     */
    private static void longClick(FormListActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rv_formbot_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // contentEquals compares the CharSequence from getText without converting it to a
            // String.
            if (name.contentEquals(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_item_form_list_name)).getText())) {
                list.getChildAt(i).performLongClick();
                AppRunner.settle(300);
                return;
            }
        }
        throw new AssertionError("no form " + name);
    }
}
