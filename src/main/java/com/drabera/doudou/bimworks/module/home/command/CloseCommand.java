package com.drabera.doudou.bimworks.module.home.command;

import android.app.Activity;

/**
 * Closes the screen that runs it.
 */
public class CloseCommand extends BaseStartupCommand {

    @Override
    public boolean execute(Activity activity) {
        return false;
    }
}
