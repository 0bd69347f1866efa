/*
 * Builds the id handed to `target.onRemoteUrl`. A null or empty url passes through unchanged,
 * values starting with "http" are kept as they are, and anything else gets
 * `SdkConfig.getUrlPrefix()` prepended.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.core.setup.SdkConfig;

final class RemoteUrlAction implements CallSessionHandler.UrlCallback {
	final RemoteUrlHolder holder;
	final String url;
	final int kind;
	final boolean enabled;
	final int first;
	final int second;

	RemoteUrlAction(RemoteUrlHolder holder, String url, int kind, boolean enabled, int first, int second) {
		this.holder = holder;
		this.url = url;
		this.kind = kind;
		this.enabled = enabled;
		this.first = first;
		this.second = second;
	}

	@Override
	public void invoke(RemoteUrlTarget target) throws RemoteException {
		String id = url;
		if (!StringUtils2.isEmpty(url)) {
			// names that are not http URLs get the configured prefix
			if(!url.startsWith("http")) {
				id = SdkConfig.getUrlPrefix() + url;
			}
		}
		target.onRemoteUrl(this.kind, this.enabled, this.first, this.second, id);
	}

}
