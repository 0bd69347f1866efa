/*
 * Drives the light-app market for a domain account. From the workbench's more entry it opens the
 * expense app's detail. One button downloads the app and records it as installed on the server,
 * then opens it from its unpacked index.html in the web app screen. The test then raises the app's
 * version and title on the server and expects the detail to offer the new package again; opening
 * that package shows the new title. Server light-app data is reset after the test.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.widget.Button;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import standin.server.LightAppRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** L7 and L1: an app found in the market is downloaded, added to the user's apps and run from its package in Cordova; its new version is taken and run. */
@RunWith(RobolectricTestRunner.class)
public class AppMarketTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    @Test
    public void marketAppDownloadsAndRunsInCordova() throws Exception {
        // Tab 2 is the workbench, which holds the market's more entry.
        HomeActivity home = LightAppsRunner.signInAd();
        LightAppsRunner.tab(home, 2);
        AppRunner.click(home, R.id.tv_more_item);
        ACT_AppMarKet market = AppRunner.waitFor(ACT_AppMarKet.class, 3000);
        AppRunner.settle(1500);
        assertTrue(AppRunner.visibleTexts(market).containsAll(Arrays.asList("费用报销", "问卷调查")));

        AppRunner.clickText(market, "费用报销");
        ACT_AppDetail detail = AppRunner.waitFor(ACT_AppDetail.class, 3000);
        AppRunner.settle(1000);
        assertTrue(AppRunner.visibleTexts(detail).contains("报销单的填写与审批"));
        Button button = detail.findViewById(R.id.btn_download_status);
        assertEquals("下载", button.getText().toString());

        // The first tap downloads. The label turns from 下载 to 打开 and the server lists the app
        // among the account's installed ids.
        AppRunner.click(detail, R.id.btn_download_status);
        AppRunner.settle(2000);
        assertEquals("打开", button.getText().toString());
        assertTrue(LightAppRoutes.installedIds(LightAppsRunner.AD_ACCOUNT).contains(LightAppsRunner.EXPENSE_APP));

        // The same button now opens the app instead of downloading it.
        AppRunner.click(detail, R.id.btn_download_status);
        ACT_WebApp app = AppRunner.waitFor(ACT_WebApp.class, 5000);
        AppRunner.settle(500);
        // The activity gets the local page path in the exr_file_name extra. Reading that file
        // proves the package was unpacked on disk.
        String page = app.getIntent().getStringExtra("exr_file_name");
        assertTrue(page.endsWith("index.html"));
        assertTrue(new String(Files.readAllBytes(new File(page).toPath()), StandardCharsets.UTF_8).contains("费用报销"));
        assertTrue(LightAppsRunner.loadedUrl(app).endsWith("index.html"));
        // The screen must also report the opened app's id through loadHistory().
        assertEquals(LightAppsRunner.EXPENSE_APP, app.loadHistory());

        // the market publishes a new version: the detail offers it, takes it and runs it
        LightAppRoutes.app(LightAppsRunner.EXPENSE_APP).version = "1.1";
        // A new title gives the new package text that the old one lacks, so the final file check
        // can tell the versions apart.
        LightAppRoutes.app(LightAppsRunner.EXPENSE_APP).title = "报销单（新版）";
        // Finishes the web app and then the detail, waiting each time, so that the market is in
        // front again before the entry is tapped.
        app.finish();
        AppRunner.waitFor(ACT_AppDetail.class, 3000);
        detail.finish();
        AppRunner.waitFor(ACT_AppMarKet.class, 3000);
        AppRunner.clickText(market, "费用报销");
        detail = AppRunner.waitFor(ACT_AppDetail.class, 3000);
        AppRunner.settle(1000);
        button = detail.findViewById(R.id.btn_download_status);
        // Any label but 打开 is accepted here; the newer server version must only stop the app from
        // counting as ready to open.
        assertNotEquals("打开", button.getText().toString());
        AppRunner.click(detail, R.id.btn_download_status);
        AppRunner.settle(2000);
        assertEquals("打开", button.getText().toString());
        AppRunner.click(detail, R.id.btn_download_status);
        page = AppRunner.waitFor(ACT_WebApp.class, 5000).getIntent().getStringExtra("exr_file_name");
        // The file opened after the update must hold the new title, so the new package replaced
        // the old page.
        assertTrue(new String(Files.readAllBytes(new File(page).toPath()), StandardCharsets.UTF_8).contains("报销单（新版）"));
    }
}
