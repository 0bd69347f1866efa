package com.yuntongxun.ecsdk.core.command;

import com.yuntongxun.ecsdk.core.CoreException;

/**
 * Command bound to a target; it is only executed while the target is set.
 */
public abstract class TargetCommand<T> {
	public Object target;
	
	public TargetCommand(T t) {
		target = t ;
	}
	
	public abstract void execute() throws CoreException;
	
	/**
	 * Does nothing while target is null, so execute() may assume a target is set.
	 */
	public final void run() throws CoreException {
		if(target == null) {
			return ;
		}
		execute();
	}

}
