package com.drabera.doudou.bimworks;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test support: Robolectric's own shadow of TabHost keeps tabs to itself instead of putting their
 * indicators into the tab widget, so home's tab bar would stay empty. These shadows (named in
 * robolectric.properties) let TabHost and its tab specs run their own code.
 */
public final class TabHostShadows {

    private TabHostShadows() {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
