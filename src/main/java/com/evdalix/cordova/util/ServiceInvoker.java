/*
 * Runs service calls through one invoker per API URL, each of whose requests waits until session
 * initialization has ended. Each invoker owns a thread pool and a ConditionVariable gate:
 * initialize sends one init request on the pool and opens the gate on success or failure, or opens
 * it at once when the config already has init info, and every send method blocks a pool thread on
 * that gate before calling the network layer. ServiceInvokeHelper builds or reuses invokers from a
 * shared map keyed by API URL, loading a key first for any URL other than the framework's base
 * URL.
 */
package com.evdalix.cordova.util;

import android.content.Context;
import android.os.ConditionVariable;
import android.util.Log;

import com.evdalix.android.phone.framework.net.HNANetWorkUtil;
import com.evdalix.android.phone.framework.net.util.DFrameworkNetConfig;
import com.evdalix.android.phone.framework.net.util.FrameworkNetConfig;
import com.evdalix.cordova.plugin.PluginException;
import com.evdalix.httplibrary.callback.HNARequestCallBack;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.util.HNAKey;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.Backend;

/**
 * 封装调用服务的操作
 *
 */
public class ServiceInvoker {

	private final Context appContext;
	/**
	 * Starts closed and is never closed again in this class, so once initialization ends no
	 * request waits on it.
	 */
	private final ConditionVariable ready = new ConditionVariable(false);
	private final HNANetWorkUtil netWorkUtil;
	/**
	 * A cached pool gives each request that is waiting on the gate its own thread until the gate
	 * opens.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Shared by all builders and threads, keyed by API URL.
	 */
	private static Map<String, ServiceInvoker> invokers = Collections.synchronizedMap(new HashMap<String, ServiceInvoker>());

	private ServiceInvoker(Context context, FrameworkNetConfig config) {
		this.appContext = context.getApplicationContext();
		this.netWorkUtil = HNANetWorkUtil.newInstance(context);
		netWorkUtil.setConfig(config);
	}

	/**
	 * 初始化会话
	 */
	private void initialize() {
		executor.execute(new Runnable() {
			public void run() {
				// Config already holds init info, so the gate opens without any request.
				if (netWorkUtil.getConfig().hasInitInfo()) {
					ready.open();
					return;
				}
				netWorkUtil.requestWithCallback(new OnResultCallback() {
					public void resultCallback(String result) {
						ready.open();
						// A successful init clears the factory's reinit flag.
						if (ServiceInvokerFactory.getInstance().getReinitRequired()) {
							ServiceInvokerFactory.getInstance().setReinitRequired(false);
						}
						Log.i("ServiceInvoker", "initialize SUCCESS!");
					}

					@Override
					public void resultCodeCallback(String errorCode, String msg, String result) {
						// Failure still opens the gate, so queued requests go ahead instead of
						// waiting forever.
						ready.open();
						Log.e("ServiceInvoker", "initialize FAIL:" + result);
					}
				});
			}
		});
	}

	/**
	 * ready后回调
	 */
	public void sendRequest(final String api, final String data, final String responseType, final OnResultCallback callback) {
		executor.execute(new Runnable() {
			public void run() {
				// Blocks this pool thread, not the caller, until initialization has ended.
				ready.block();
                netWorkUtil.callService(api, responseType, data, callback);
			}
		});
	}

	/**
	 * ready后回调
	 */
	public void sendRequestWithHeader(final String api, final String data, final String responseType, final String tocken, final OnResultCallback callback) {
		executor.execute(new Runnable() {
			public void run() {
				ready.block();
                // The token is written into the config's domain, which this invoker keeps and
                // reuses for every later request.
                netWorkUtil.getConfig().setDomain(tocken);
                netWorkUtil.callService(api, responseType, data, callback);
			}
		});
	}

	/**
	 * 设置调用服务的头部tocken
	 * @param tocken
	 */
	public void setSessionToken(String tocken) {
		// Takes effect at once, without waiting on the gate.
		netWorkUtil.getConfig().setDomain(tocken);
	}

	/**
	 * ready后回调
	 */
	public void sendHnaRequest(final String api, final String data, final String responseType, final HNARequestCallBack callback) {
		executor.execute(new Runnable() {
			public void run() {
				ready.block();
				netWorkUtil.postRequest(api, responseType, data, callback);
			}
		});
	}

	/**
	 * 服务对象的Helper类
	 *
	 */
	public static class ServiceInvokeHelper {

		private Context context;
		private String apiUrl;
		private String keyUrl;

		private ServiceInvokeHelper(Context context) {
			this.context = context;
		}

		public ServiceInvokeHelper setApiUrl(String url) {
			apiUrl = url;
			return this;
		}

		public ServiceInvokeHelper setKeyUrl(String url) {
			keyUrl = url;
			return this;
		}

		/**
		 * The URL is the explicit apiUrl or, failing that, the framework base URL; an invoker
		 * already cached for that URL is reused.
		 */
		public ServiceInvoker build() {
			if (context == null) {
				throw new PluginException("No mContext provided");
			}
			if (apiUrl == null) {
				apiUrl = DFrameworkNetConfig.getInstance().getBaseUrl();
				if (apiUrl == null) {
					throw new PluginException("No mApiUrl provided");
				}
			}
			ServiceInvoker invoker = invokers.get(apiUrl);
			if (invoker == null) {
				// The framework base URL uses the framework's own config and is initialized and
				// cached right away.
				if (apiUrl.equals(DFrameworkNetConfig.getInstance().getBaseUrl())) {
					invoker = new ServiceInvoker(context, DFrameworkNetConfig.getInstance());
					invoker.initialize();
					invokers.put(apiUrl, invoker);
					return invoker;
				}
				
				// Any other URL gets a new config with the framework's domain; its key loads on a
				// separate thread because applyKeyFromUrl does network I/O.
				final FrameworkNetConfig config = new FrameworkNetConfig();
				config.setBaseUrl(apiUrl);
				config.setDomain(DFrameworkNetConfig.getInstance().getDomain());
				final ServiceInvoker created = new ServiceInvoker(context, config);
				new Thread(new Runnable() {
					public void run() {
						try {
							if (keyUrl != null) {
								applyKeyFromUrl(config, keyUrl);
							} else {
								applyKeyFromContext(config, context);
							}
						} catch (RuntimeException ex) {
							Log.e("ServiceInvoker", "key init FAIL", ex);
							created.ready.open();
							return;
						}
						created.initialize();
						// Caching only after the key loads means builds for the same URL made
						// before then each create their own invoker.
						invokers.put(apiUrl, created);
					}
				}).start();
				// Returned at once; its requests queue behind the gate until the background thread
				// finishes.
				invoker = created;
			}
			return invoker;
		}
		
		private void applyKeyFromContext(FrameworkNetConfig config, Context context) {
			HNAKey key = DFrameworkNetConfig.getInstance().getKey(context);
			if (key == null) {
				throw new PluginException("Cannot get HNAKey from AppKey.xml");
			}
			config.setKey(key);
		}
		
		private void applyKeyFromUrl(FrameworkNetConfig config, String url) {
			BufferedReader reader = null;
            try {
                URL keyUrl = new URL(Backend.url(url));
                URLConnection conn = keyUrl.openConnection();
                StringBuilder xml = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String lineStr = null;
                // Lines are joined without separators before being parsed as XML.
                while ((lineStr = reader.readLine()) != null) {
                	xml.append(lineStr);
                }
                reader.close();
                config.setKey(HNAKey.parseKeyFromXml(xml.toString()));
            } catch (Exception ex) {
            	// Every failure, including parse errors, becomes a PluginException, which the key
            	// thread in build catches as a RuntimeException.
            	throw new PluginException("Fail init Key from url: " + url, ex);
            } finally {
            	try {
            		if (reader != null) { reader.close(); }
            	} catch (Exception ex2) {
            	}
            }
		}

	}

	/**
	 * 生成ServiceInvokeHelper
	 */
	public static ServiceInvokeHelper builder(Context context) {
		return new ServiceInvokeHelper(context);
	}
}
