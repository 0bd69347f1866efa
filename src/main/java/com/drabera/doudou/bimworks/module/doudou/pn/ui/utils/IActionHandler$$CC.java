/*
 * Static versions of IActionHandler's three default shortcuts that take the handler as an explicit
 * first argument. Each fills the unused int slots with 0 and the unused object slot with null,
 * calls executeWithArgs, ignores its result and returns null.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui.utils;

public abstract class IActionHandler$$CC {
    public static Object execute(IActionHandler $this, IActionHandler.Action action) {
        $this.executeWithArgs(action, 0, 0, (Object[]) null);
        return null;
    }

    public static Object executeWithInts(IActionHandler $this, IActionHandler.Action action, int intArg0, int intArg1) {
        $this.executeWithArgs(action, intArg0, intArg1, (Object[]) null);
        return null;
    }

    public static Object executeWithVarargs(IActionHandler $this, IActionHandler.Action action, Object... objArgs) {
        $this.executeWithArgs(action, 0, 0, objArgs);
        return null;
    }
}
