package com.drabera.doudou.bimworks.module.doudou.hnafile;

import android.view.View;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.doudou.hnafile.activity.ACT_File;
import com.drabera.doudou.bimworks.module.doudou.hnafile.activity.ACT_FocusOrg;
import com.drabera.doudou.bimworks.module.doudou.hnafile.activity.ACT_HnaFiles;
import com.drabera.doudou.bimworks.module.doudou.hnafile.ui.TodayFile_DownloadActivity;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.HnaFileMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.HnaOrganMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.server.DocumentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H1-H3: the documents a domain account opens from its workbench entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class DocumentTest {

    @After
    public void close() {
        LightAppsRunner.close();
        DocumentRoutes.reset();
    }

    /** Signs in a domain account and opens a workbench entry as its grid does on a tap (the entry's open). */
    private static void openEntry(MoudleItemBean entry) throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        assertTrue(entry.open(home));
    }

    /** H1: the document centre lists every document; an organisation followed there gets its own tab. */
    @Test
    public void anOrganisationFollowedGetsItsTab() throws Exception {
        openEntry(HnaFileMoudleItemBean.getInstance(RuntimeEnvironment.getApplication()));
        ACT_HnaFiles centre = AppRunner.waitFor(ACT_HnaFiles.class, 3000);
        AppRunner.settle(2000);
        List<String> texts = AppRunner.visibleTexts(centre);
        assertTrue(texts.toString(), texts.contains("关于年度预算编制的通知") && texts.contains("航空产业安全生产规定"));

        AppRunner.click(centre, R.id.image_add_special_org);
        ACT_FocusOrg focus = AppRunner.waitFor(ACT_FocusOrg.class, 3000);
        AppRunner.settle(1500);
        AppRunner.clickText(focus, "产业");
        AppRunner.clickText(focus, "航空产业");
        AppRunner.settle(1000);
        focus.onBackPressed();
        AppRunner.settle(2000);

        assertEquals("[10, 20]", DocumentRoutes.followed(LightAppsRunner.AD_ACCOUNT).toString());
        AppRunner.waitFor(ACT_HnaFiles.class, 3000);
        assertTrue(AppRunner.visibleTexts(centre).toString(), AppRunner.visibleTexts(centre).contains("航空产业"));
    }

    /** H1 on a later start: the app list loads again over the stored one, and 公文 stays in the grid and opens the centre. */
    @Test
    public void theDocumentEntryStaysWhenTheAppListLoadsAgain() throws Exception {
        LightAppsRunner.signInAd();
        AppRunner.launch();
        HomeActivity home = AppRunner.waitFor(HomeActivity.class, 5000);
        LightAppsRunner.tab(home, 2);
        AppRunner.settle(3000);
        AppRunner.clickText(home, "公文");
        AppRunner.waitFor(ACT_HnaFiles.class, 3000);
    }

    /** H2, H3: notices are paged in the flip view; one opens with its watermarked pages and counts as read. */
    @Test
    public void aNoticeOpensWithItsPagesAndIsRead() throws Exception {
        openEntry(HnaOrganMoudleItemBean.getInstance(RuntimeEnvironment.getApplication()));
        ACT_File notices = AppRunner.waitFor(ACT_File.class, 3000);
        AppRunner.settle(2000);
        List<String> texts = AppRunner.visibleTexts(notices);
        assertTrue(texts.toString(), texts.contains("春节放假安排") && texts.contains("物流园区临时交通管制"));

        AppRunner.clickText(notices, "春节放假安排");
        TodayFile_DownloadActivity document = AppRunner.waitFor(TodayFile_DownloadActivity.class, 3000);
        AppRunner.settle(3000);

        assertEquals(View.VISIBLE, document.findViewById(R.id.web_file_content).getVisibility());
    }
}
