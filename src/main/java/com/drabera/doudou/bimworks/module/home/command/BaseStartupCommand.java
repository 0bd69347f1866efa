package com.drabera.doudou.bimworks.module.home.command;

import android.app.Activity;

/**
 * Work queued at start-up (from the launch intent) for the first screen that can do it. An
 * enabled command is for the home screen, a disabled one for the sign-in screen.
 */
public abstract class BaseStartupCommand {

    private boolean enabled = true;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Runs the command on the screen; false tells the screen to close.
     */
    public abstract boolean execute(Activity activity);
}
