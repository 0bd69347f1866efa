package com.drabera.doudou.bimworks.module.doudou.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.DocTodoManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.TodoManager;
import com.drabera.doudou.bimworks.module.doudou.location.LocationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drabera.mobile.android.frameworks.service.statistic.AddressManager;

import standin.server.LightAppRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X1: after sign-in the start-up sync brings the desk's documents and inspections, where the device's address lies, and its place. */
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
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(20.02);
        here.setLongitude(110.35);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        LightAppsRunner.signInAd();
        AppRunner.settle(4000);

        assertEquals(2, DocTodoManager.getDocTodoList().size());
        assertEquals(1, TodoManager.loadInspects().size());
        assertEquals("上报季度安全检查", TodoManager.loadInspects().get(0).getTaskContent());
        assertTrue(AddressManager.INSTANCE.getWebAddressBean().getValidWeb());
        // home keeps the device's place known in the background
        assertEquals(20.02, LocationHelper.getInstance().getLastLocation().getLatitude(), 0.001);
    }

    @Test
    public void anAccountThatIsNotADomainAccountGetsNoDesk() throws Exception {
        AppRunner.startServer();
        LightAppRoutes.addDocTodo(AppRunner.ACCOUNT, "doc-3", "不应出现", "财务部");
        AppRunner.signIn();
        AppRunner.settle(3000);
        assertTrue(DocTodoManager.getDocTodoList().isEmpty());
    }
}
