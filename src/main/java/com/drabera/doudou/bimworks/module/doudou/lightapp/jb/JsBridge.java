/*
 * Base for bridges: gives the injected interface name and takes forwarded activity results.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.jb;

import android.content.Intent;

public abstract class JsBridge {
    public abstract String getInterfaceName();
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
