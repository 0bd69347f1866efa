/*
 * Declares a single entry point, executeWithArgs, which takes an action, two ints and any number
 * of objects. The default methods are shortcuts that pad the slots they don't take with 0 or null,
 * and they always return null whatever the implementation returns.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui.utils;

public interface IActionHandler {
    enum Action {
        ActionSend, ActionSendDetectImage, ActionChooseImage, ActionTakePicture,
        ActionStartSpeech, ActionLoadPreviousMessage, ActionLoadMoreMessage, ActionDeleteMessage,
        ActionScrollToBottom, ActionResetInputUI, ActionMenuSendMessage, ActionMenuGotoURL,
        ActionMenuStartApp, ActionDelete, ActionForward,ActionCopy
    }

    default Object execute(Action action) {
        executeWithArgs(action, 0, 0, (Object[]) null);
        return null;
    }

    default Object executeWithInts(Action action, int intArg0, int intArg1) {
        executeWithArgs(action, intArg0, intArg1, (Object[]) null);
        return null;
    }


    default Object executeWithVarargs(Action action, Object... objArgs) {
        this.executeWithArgs(action, 0, 0, objArgs);
        return null;
    }

    /**
     * Implementations must accept a null objArgs, because execute and executeWithInts pass a null
     * array rather than an empty one.
     */
    Object executeWithArgs(Action action, int intArg0, int intArg1, Object... objArgs);
}
