/*
 * Handler bound to the main thread's looper, so messages and posted work run on the UI thread.
 */
package com.evdalix.httplibrary.httpimpl;

import android.os.Handler;
import android.os.Looper;

public class InternalHandler extends Handler{
	public InternalHandler(){
		super(Looper.getMainLooper());//获取主线程的looper
	}
}
