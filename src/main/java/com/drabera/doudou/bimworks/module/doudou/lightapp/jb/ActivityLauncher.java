/*
 * Starts an activity for a result on behalf of a bridge, by request code.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.jb;

import android.content.Intent;

public interface ActivityLauncher {

    void launch(Intent intent,int requestCode);
}
