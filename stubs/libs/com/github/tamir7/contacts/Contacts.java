/*
 * Stand-in for tamir7 Contacts' entry class: getQuery() reads the device contacts of the running
 * application through its ContentResolver.
 */
package com.github.tamir7.contacts;

import android.content.Context;

public final class Contacts {
    private Contacts() {
    }

    public static Query getQuery() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return new Query(app);
            }
        } catch (Exception ignored) {
            // falls through
        }
        throw new IllegalStateException("Contacts needs a running application");
    }
}
