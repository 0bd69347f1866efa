package com.drabera.doudou.bimworks.module.mine;

import android.app.Activity;
import android.widget.TabWidget;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import java.util.List;

/** Steps shared by the tests of the Me tab and the screens it opens. */
public final class MineScreens {

    private MineScreens() {
    }

    /** Home's Me tab, shown. */
    public static HomeActivity openMe(HomeActivity home) {
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(3).performClick();
        AppRunner.settle(1500);
        return home;
    }

    /** Signed in with the seeded account, on the Me tab. */
    public static HomeActivity openMe() throws Exception {
        return openMe(AppRunner.signIn());
    }

    /** Clicks a view of a screen and waits for the screen it opens. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        AppRunner.click(from, id);
        T shown = AppRunner.waitFor(screen, 5000);
        AppRunner.settle(1000);
        return shown;
    }

    /** Closes the screen on top and returns the one below, settled. */
    public static Activity back(Activity top) {
        top.finish();
        AppRunner.settle(1500);
        return AppRunner.current();
    }

    public static boolean shows(Activity screen, String text) {
        List<String> texts = AppRunner.visibleTexts(screen);
        return texts.contains(text);
    }

    public static String texts(Activity screen) {
        return AppRunner.visibleTexts(screen).toString();
    }
}
