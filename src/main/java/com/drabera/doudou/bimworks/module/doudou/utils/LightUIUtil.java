/*
 * Hides the soft keyboard and throttles repeated actions by string key. The throttle methods share
 * a static map of the last allowed time per key, which clearActionTimes empties.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashMap;
import java.util.TimerTask;

public class LightUIUtil {

    private static HashMap<String, Long> lastActionTimes = new HashMap<>();

    public static void hideKeyboard(Activity activity) {
        // peekDecorView does not create a window decor, so a window without one is left alone.
        final View peekDecorView = activity.getWindow().peekDecorView();
        if (peekDecorView != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    public static boolean allowAction(final String action,final long interval){
        return allowActionWithForce(action,interval,false);
    }

    public static boolean allowActionWithForce(final String action,final long interval,boolean force){

        final long curTime=System.currentTimeMillis();

        // A key never seen counts as time 0, so its first call passes. With interval 500, an
        // allowed call at 1000 and a new call at 1300, the gap of 300 is under 500, so the call is
        // refused. The stored time is not updated, so the window runs from the last allowed call.
        // force skips the check but still records the time.
        if (Math.abs(curTime - getLastActionTime(action)) < interval && !force){
            return false;
        }

        lastActionTimes.put(action, curTime);
        return true;
    }

    public static boolean allowActionWithOffset(final String action,final long interval,long timeOffset,boolean force){

        // Both the check and the stored time use now minus timeOffset. With offset 200, a later
        // check without an offset passes 200 ms sooner.
        final long curTime=System.currentTimeMillis()-timeOffset;

        if (Math.abs(curTime - getLastActionTime(action)) < interval && !force){
            return false;
        }

        lastActionTimes.put(action, curTime);
        return true;
    }

    private static long getLastActionTime(String action){
        if (lastActionTimes.containsKey(action)){
            return lastActionTimes.get(action);
        }
        return 0;
    }

    public static void clearActionTimes(){
        lastActionTimes.clear();
    }

    private static final class ShowKeyboardTask extends TimerTask {

        Context context;
        EditText editText;

        /**
         * context and editText must be assigned before the task runs.
         */
        @Override
        public void run() {
            final InputMethodManager imm = (InputMethodManager) this.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

    }
}
