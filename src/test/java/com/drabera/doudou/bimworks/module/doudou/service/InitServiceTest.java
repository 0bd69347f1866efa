/*
 * Seeds the server's desk for the domain account, signs in and lets the start-up sync run, then
 * reads the local stores. It expects two documents, one inspection with its content, and a valid
 * web address in AddressManager. A second test signs in with the ordinary account and expects no
 * documents, even though one was seeded for that account.
 */
package com.drabera.doudou.bimworks.module.doudou.service;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.DocTodoManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.TodoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.drabera.mobile.android.frameworks.service.statistic.AddressManager;

import standin.server.LightAppRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** X1: after sign-in the start-up sync brings the desk's documents and inspections, and where the device's address lies. */
@RunWith(RobolectricTestRunner.class)
public class InitServiceTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    @Test
    public void startUpSyncBringsTheDeskAndTheAddress() throws Exception {
        AppRunner.startServer();
        LightAppRoutes.addDocTodo(LightAppsRunner.AD_ACCOUNT, "doc-1", "关于年度预算的请示", "财务部");
        LightAppRoutes.addDocTodo(LightAppsRunner.AD_ACCOUNT, "doc-2", "差旅制度修订", "人力资源部");
        LightAppRoutes.addInspection(LightAppsRunner.AD_ACCOUNT, "7", "A", "上报季度安全检查");
        LightAppsRunner.signInAd();
        // The 4000 ms settle gives the sync time to write both stores before they are read.
        AppRunner.settle(4000);

        assertEquals(2, DocTodoManager.getDocTodoList().size());
        assertEquals(1, TodoManager.loadInspects().size());
        assertEquals("上报季度安全检查", TodoManager.loadInspects().get(0).getTaskContent());
        // The address step of the sync must leave a web address marked valid.
        assertTrue(AddressManager.INSTANCE.getWebAddressBean().getValidWeb());
    }

    @Test
    public void anAccountThatIsNotADomainAccountGetsNoDesk() throws Exception {
        AppRunner.startServer();
        // The document is seeded for AppRunner.ACCOUNT itself, so an empty list shows the sync
        // left it out rather than that nothing existed.
        LightAppRoutes.addDocTodo(AppRunner.ACCOUNT, "doc-3", "不应出现", "财务部");
        AppRunner.signIn();
        AppRunner.settle(3000);
        assertTrue(DocTodoManager.getDocTodoList().isEmpty());
    }
}
