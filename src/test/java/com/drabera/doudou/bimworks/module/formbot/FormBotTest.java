package com.drabera.doudou.bimworks.module.formbot;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.formbot.data.Form;
import com.drabera.doudou.bimworks.module.formbot.data.FormRequestData;
import com.drabera.doudou.bimworks.module.formbot.member.FormBotContract;
import com.drabera.doudou.bimworks.module.formbot.member.FormBotPresenter;
import com.drabera.doudou.bimworks.module.formbot.member.FormMemberActivity;
import com.drabera.doudou.bimworks.module.formbot.result.FormResultActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** R1: a new form needs named columns before its recipients; R3: who has not filled it, reminded once a day. */
@RunWith(RobolectricTestRunner.class)
public class FormBotTest {

    private Form created;

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void newFormNeedsNamedColumnsThenAsksForRecipients() throws Exception {
        HomeActivity home = AppRunner.signIn();
        FormBotActivity.launch(home);
        FormBotActivity screen = AppRunner.waitFor(FormBotActivity.class, 3000);

        AppRunner.click(screen, R.id.btn_formbot_create);
        assertEquals("列名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.current() instanceof FormBotActivity);

        RecyclerView columns = screen.findViewById(R.id.rv_formbot);
        assertEquals(2, columns.getAdapter().getItemCount());
        ((EditText) columns.getChildAt(0)).setText("完成");
        ((EditText) columns.getChildAt(1)).setText("计划");
        AppRunner.type(screen, R.id.et_formbot_form_name, "日报");
        AppRunner.click(screen, R.id.btn_formbot_create);
        AppRunner.waitFor(FormMemberActivity.class, 3000);
    }

    @Test
    public void notFilledAreRemindedOnceADay() throws Exception {
        HomeActivity home = AppRunner.signIn();
        Colleague.BimUser me = new Colleague.BimUser();
        me.setAccount(AppRunner.ACCOUNT);
        FormRequestData request = new FormRequestData();
        request.setName("日报");
        Form.Body body = new Form.Body();
        body.setHeaders(Collections.singletonList("完成"));
        request.setBody(body);
        request.setTo(Collections.singletonList(me));
        new FormBotPresenter(view()).createForm(request);
        AppRunner.settle(800);
        assertNotNull(created);

        FormResultActivity.start(home, created.getRouteOnTody().getDataSetId());
        FormResultActivity screen = AppRunner.waitFor(FormResultActivity.class, 3000);
        AppRunner.settle(800);
        assertTrue(AppRunner.visibleTexts(screen).contains("Demo User"));

        for (String expected : new String[] { "已催办", "今天已经催办过了" }) {
            AppRunner.click(screen, R.id.tv_toolbar_right);
            AppRunner.click(screen, R.id.tv_toolbar_right);
            AppRunner.settle(500);
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    private FormBotContract.View view() {
        return new FormBotContract.View() {
            @Override public void onCreateSuccess(Form form) { created = form; }
            @Override public void onEditSuccess(Form form) { }
            @Override public void onCreateFailed() { }
            @Override public void onEditFailed() { }
            @Override public void hideLoading() { }
            @Override public void refresh() { }
        };
    }
}
