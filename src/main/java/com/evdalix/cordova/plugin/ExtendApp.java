/*
 * A Cordova plugin that serves many JavaScript actions from one dispatch in execute: toasts, a
 * pick-list dialog, screen size, app and device info, and launching other apps. It also manages
 * key-value variables, kept either through the EKNetWorkConstant singleton or through
 * CordovaCacheUtil. It also stores, checks, opens and deletes Base64-supplied files under
 * rootPath. initialize must run before execute, because every file action builds its path from
 * rootPath. Each stored file name is the md5String of the caller's name plus the given type, and
 * isWithinRoot gates each per-file path.
 */
package com.evdalix.cordova.plugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Toast;

import com.evdalix.android.ekingutils.DeviceIDUtil;
import com.evdalix.cordova.HtmlActivity;
import com.evdalix.cordova.util.CordovaCacheUtil;
import com.evdalix.cordova.util.CordovaFileUtil;
import com.evdalix.cordova.util.EKNetWorkConstant;
import com.evdalix.cordova.util.IntentUtil;
import com.evdalix.cordova.util.VersionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendApp extends CordovaPlugin {
	/**
	 * Answered by onActivityResult for request code 1300; while it is null, that result is
	 * dropped.
	 */
	protected CallbackContext mScanCallbackContext;
	/**
	 * Base directory for all file actions; initialize sets it and it always ends with "/", so
	 * names are appended directly.
	 */
	protected String rootPath;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		// The external cache path is used only while storage is mounted; otherwise a fixed sdcard
		// path is used. getExternalCacheDir also creates every level of that directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			rootPath = ExtendApp.getExternalCacheDir(cordova.getActivity())
					.getAbsolutePath() + "/AcmePluginPlatform/";
		} else {
			rootPath = "/mnt/sdcard/AcmePluginPlatform/";
		}
	}

	/*
	 * 获取sdcard下专属于客户自己应用程序的SD卡缓存目录，具体路径为/sdcard/Android/data/
	 * /cache/
	 */
	@TargetApi(8)
	public static File getExternalCacheDir(Context context) {
		File dir = null;
		try {
			// The platform call is tried only on API 8 and later; a null result or a thrown
			// exception falls through to the hand-built path below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				dir = context.getExternalCacheDir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dir == null) {
			// Fallback path is built as external storage root + "/Android/data/<package>/cache/".
			String cacheDirPath = "/Android/data/" + context.getPackageName()
					+ "/cache/";
			dir = new File(Environment.getExternalStorageDirectory().getPath()
					+ cacheDirPath);
		}

		if (dir != null) {
			creatDirEveryPath(dir.getAbsolutePath());
		}

		return dir;
	}

	/**
	 * 递归的新建文件夹（就是可以新建深度文件夹,保证每级目录都存在）
	 * 
	 * @param dirPath
	 * @return File 路径
	 */
	public static File creatDirEveryPath(String dirPath) {
		File myPath = new File(dirPath);
		// Each missing parent is created first, recursing upward until an existing ancestor or the
		// filesystem root is reached, and then mkdirs builds this level. The returned File may
		// still not exist if creation failed.
		if (!myPath.exists()) {
			File pFile = myPath.getParentFile();
			if (pFile != null && !pFile.exists()) {
				creatDirEveryPath(pFile.getPath());
			}
			myPath.mkdirs();
		}
		return myPath;
	}

	@Override
	public boolean execute(final String action, JSONArray args,
			final CallbackContext callbackContext) throws JSONException {
		// Each matching action returns true; an unknown action falls through to return false,
		// which Cordova reports to JavaScript as an invalid action.
		if (action.equals("exit")) {
			this.cordova.getActivity().finish();
			// System.exit ends the whole process after finishing the activity, so the return that
			// follows is never seen by the caller.
			System.exit(0);
			return true;

		} else if (action.equals("hint")) {
			final String text = args.getString(0);
			final String position = args.getString(1);
			// The toast is built on the UI thread. Any position other than bottom, center or top
			// keeps the default gravity, and no callback is sent.
			this.cordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast.makeText(cordova.getActivity(), text,
							Toast.LENGTH_SHORT);
					if (position.equals("bottom")) {
						toast.setGravity(Gravity.BOTTOM, 0, 0);
					} else if (position.equals("center")) {
						toast.setGravity(Gravity.CENTER, 0, 0);
					} else if (position.equals("top")) {
						toast.setGravity(Gravity.TOP, 0, 0);
					}
					toast.show();
				}
			});
			return true;

		} else if (action.equals("getSize")) {
			Display dpy = ((WindowManager) this.cordova.getActivity()
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			int version = Build.VERSION.SDK_INT;
			Point size = new Point();
			// Before Jelly Bean the width and height getters are used; later versions fill the
			// Point through getSize. Both give pixels.
			if (version < Build.VERSION_CODES.JELLY_BEAN) {
				size.set(dpy.getWidth(), dpy.getHeight());
			} else {
				dpy.getSize(size);
			}

			JSONObject reobj = new JSONObject();
			reobj.put("height", size.y);
			reobj.put("width", size.x);

			callbackContext.success(reobj);
			return true;

		} else if (action.equals("runApp")) {
			String app = args.getString(0);
			boolean appInstalled = VersionUtil.isPackageInstalled(
					this.cordova.getActivity(), app);
			// Nothing is sent back to JavaScript in either branch; a missing launch intent is
			// skipped silently.
			if (appInstalled) {
				PackageManager packageManager = this.cordova.getActivity()
						.getPackageManager();
				Intent appInfo = packageManager.getLaunchIntentForPackage(app);
				if (appInfo != null) {
					this.cordova.getActivity().startActivity(appInfo);
				}

			} else {
				this.cordova.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								cordova.getActivity(),
								cordova.getActivity().getString(
										R.string.tip_no_app), Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
			return true;

		} else if (action.equals("getInfo")) {
			String appid = this.cordova.getActivity().getPackageName();
			String version = VersionUtil.getVersionName(this.cordova
					.getActivity());

			JSONObject reobj = new JSONObject();
			reobj.put("id", appid);
			// Despite its key, this field carries the version name string returned by VersionUtil.
			reobj.put("versionCode", version);

			callbackContext.success(reobj);
			return true;

		} else if (action.equals("setRuntimeVariable")) {
			String key = args.getString(0);
			String value = args.getString(1);
			// Runtime variables go through the EKNetWorkConstant singleton, while the persistent
			// actions below go through CordovaCacheUtil.
			EKNetWorkConstant netConstant = EKNetWorkConstant.getInstance();

			netConstant.putParam(key, value);
			return true;

		} else if (action.equals("getRuntimeVariable")) {
			String key = args.getString(0);
			EKNetWorkConstant netConstant = EKNetWorkConstant.getInstance();
			// The cast throws ClassCastException if the key holds a non-String value.
			String value = (String) netConstant.getParam(key);
			callbackContext.success(value);

			return true;

		} else if (action.equals("removeRuntimeVariable")) {
			String key = args.getString(0);
			EKNetWorkConstant netConstant = EKNetWorkConstant.getInstance();
			netConstant.removeParam(key);

			return true;

		} else if (action.equals("clearRuntimeVariables")) {
			EKNetWorkConstant netConstant = EKNetWorkConstant.getInstance();
			netConstant.clearParams();

			return true;

		} else if (action.equals("setPersistentVariable")) {
			String key = args.getString(0);
			String value = args.getString(1);

			CordovaCacheUtil.putString(this.cordova.getActivity(), key, value);

			return true;

		} else if (action.equals("getPersistentVariable")) {
			String key = args.getString(0);
			if (CordovaCacheUtil.containsKey(this.cordova.getActivity(), key)) {
				callbackContext.success(CordovaCacheUtil.getString(
						this.cordova.getActivity(), key));
			} else {
				// The cast picks the String overload so a missing key yields a null success rather
				// than an error.
				callbackContext.success((String) null);
			}

			return true;

		} else if (action.equals("removePersistentVariable")) {
			String key = args.getString(0);

			CordovaCacheUtil.removeKey(this.cordova.getActivity(), key);

			return true;

		} else if (action.equals("clearPersistentVariables")) {
			CordovaCacheUtil.clearAll(this.cordova.getActivity());

			return true;

		} else if (action.equals("getSelect")) {
			// The serialized args are cut by 14 leading and 3 trailing characters. The caller must
			// therefore wrap the list in exactly that many characters. The escaped quotes are then
			// restored, so the remainder parses as an array of objects with "key" and "value".
			String json = args.toString();
			json = json.substring(14, json.length() - 3);
			json = json.replace("\\\"", "\"");
			json = json.replace("\\'", "'");

			JSONArray selects = new JSONArray(json);
			// keys and items are parallel arrays, so the tapped index selects both halves of the
			// reply.
			final String[] items = new String[selects.length()];
			final String[] keys = new String[selects.length()];
			for (int i = 0; i < selects.length(); i++) {
				JSONObject select = selects.getJSONObject(i);
				keys[i] = select.getString("key");
				items[i] = select.getString("value");
			}

			this.cordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity())
							.setTitle(R.string.dialog_title)
							.setItems(items, new DialogInterface.OnClickListener() {
								// Only a tap answers the callback; cancelling by back or an
								// outside touch sends nothing.
								public void onClick(DialogInterface dialog, int item) {
									JSONObject sel = new JSONObject();
									try {
										sel.put("key", keys[item]);
										sel.put("value", items[item]);
									} catch (JSONException e) {
										e.printStackTrace();
									}

									callbackContext.success(sel);
								}
							});
					AlertDialog dialog = builder.create();

					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();

					try {
						// Lists of more than 8 entries are capped at 80% of the display height,
						// applied after show; for example, 1920 pixels gives 1536.
						if (items.length > 8) {
							WindowManager wm = (WindowManager) cordova
									.getActivity().getSystemService(
											Context.WINDOW_SERVICE);
							dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
									(int) (wm.getDefaultDisplay().getHeight() * 0.8f));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			return true;

		} else if (action.equals("ExitLightApp")) {
			// Unlike exit, this only finishes the activity and leaves the process running.
			this.cordova.getActivity().finish();
			return true;

		} else if (action.equals("saveFile")) {
			String path = null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				path = this.cordova.getActivity().getExternalCacheDir()
						+ "/AcmePluginPlatform";
			} else {
				path = "/mnt/sdcard/AcmePluginPlatform";
			}
			// This directory is made under the activity's external cache dir, but the file itself
			// is written under rootPath.
			ExtendApp.creatDir(path);
			String fileName = args.getString(0);
			String fileType = args.getString(1);
			String data = args.getString(2);
			// Hashing the caller's name keeps it out of the path, but fileType is appended raw, so
			// it can still carry separators or "..". That is why isWithinRoot checks the result.
			String name = CordovaFileUtil.md5String(fileName);
			String savePath = rootPath + name + "." + fileType;
			if (!isWithinRoot(savePath)) {
				// Failure is reported as a success with 0, not as an error callback; 1 comes from
				// decoderBase64File after the write.
				callbackContext.success(0);
				return true;
			}
			try {
				ExtendApp.decoderBase64File(data, savePath, callbackContext);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				// Bad Base64 or a failed open or write lands here.
				callbackContext.success(0);
				return true;
			}

		} else if (action.equals("ifFileExist")) {
			String fileName = args.getString(0);
			String fileType = args.getString(1);
			String name = CordovaFileUtil.md5String(fileName);
			String filePath = rootPath + name + "." + fileType;
			Boolean flag = isWithinRoot(filePath)
					&& ExtendApp.isExsist(filePath);
			if (flag) {
				callbackContext.success(1);
			} else {
				callbackContext.success(0);
			}
			return true;

		} else if (action.equals("openFile")) {
			final String fileName = args.getString(0);
			final String fileType = args.getString(1);
			String name = CordovaFileUtil.md5String(fileName);
			final String attachment = rootPath + name + "." + fileType;
			// Only html and htm files read args 2 to 4, used for the title, its text color and its
			// background color in HtmlActivity; other types go to an external viewer intent.
			if (isWithinRoot(attachment) && ExtendApp.isExsist(attachment)) {
				// htm或html文件应用webview打开
				if (fileType.equals("html") || fileType.equals("htm")) {
					// 获取title
					String strName = args.getString(2);
					// 获取title字体颜色
					String strTitleTextColor = args.getString(3);
					// 获取title背景颜色
					String strTitleBackgroundColor = args.getString(4);
					Intent intent = new Intent(this.cordova.getActivity(),
							HtmlActivity.class);
					intent.putExtra("strName", strName);
					intent.putExtra("strTitleTextColor", strTitleTextColor);
					intent.putExtra("strTitleBackgroundColor",
							strTitleBackgroundColor);
					Uri fileUri = IntentUtil.getFileUri(attachment);
					intent.putExtra("url", fileUri.toString());
					this.cordova.getActivity().startActivity(intent);
				} else {
					try {
						Intent it = IntentUtil.getOpenFileIntent(attachment);
						this.cordova.getActivity().startActivity(it);
					} catch (Exception e) {
						// Reached when no installed app accepts the intent.
						e.printStackTrace();
						Toast.makeText(this.cordova.getActivity(), "打开失败，手机上没有能打开文件的应用",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// The message shows the hashed name, not the caller's file name. No callback is
				// sent by any branch of this action.
				Toast.makeText(
						this.cordova.getActivity(),
						name
								+ "."
								+ fileType
								+ this.cordova.getActivity().getString(
										R.string.tip_file_unexist),
						Toast.LENGTH_SHORT).show();
			}
			return true;

		} else if (action.equals("checkVersion")) {
			// Answers true without doing anything or calling back.
			return true;

		} else if (action.equals("clearCache")) {
			webView.clearCache();
			return true;

		} else if (action.equals("removeFile")) {
			String fileName = args.getString(0);
			String fileType = args.getString(1);
			String name = CordovaFileUtil.md5String(fileName);
			String filePath = rootPath + name + "." + fileType;
			// Gives 1 only when the path stays inside rootPath and names an existing regular file.
			boolean flag = isWithinRoot(filePath) && deleteFile(filePath);
			if (flag) {
				callbackContext.success(1);
			} else {
				callbackContext.success(0);
			}

			return true;

		} else if (action.equals("clearFiles")) {
			// Gives 0 when rootPath is missing or not a directory.
			boolean flag = deleteDir(rootPath);
			if (flag) {
				callbackContext.success(1);
			} else {
				callbackContext.success(0);
			}

			return true;

		} else if (action.equals("QRCodeScan")) {

			final CordovaInterface mcordova = this.cordova;
			this.cordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mcordova.getActivity(),
							"请在示例应用里面执行该接口", Toast.LENGTH_LONG).show();
				}
			});
			JSONObject reobj = new JSONObject();
			// The reply is sent at once with code "-1001"; no scan is started here.
			reobj.put("code", "-1001");
			callbackContext.success(reobj);

			return true;
		} else if (action.equals("getDeviceInfo")) {

			JSONObject reobj = new JSONObject();
			reobj.put("id", DeviceIDUtil
					.getDeviceId(this.cordova.getActivity()));

			callbackContext.success(reobj);
			return true;
		}
		return false;

	}

	private boolean isWithinRoot(String filePath) {
		try {
			// Both sides are canonical, which resolves ".." and symbolic links. For example,
			// rootPath "/x/AcmePluginPlatform/" and target "/x/AcmePluginPlatform/../y" becomes
			// "/x/y", which fails the prefix test.
			String base = new File(rootPath).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				// The trailing separator stops a sibling such as "/x/AcmePluginPlatformB/f" from
				// matching. The root directory itself also fails, since its canonical form has no
				// trailing separator.
				base = base + File.separator;
			}
			String target = new File(filePath).getCanonicalPath();
			return target.startsWith(base);
		} catch (IOException e) {
			// An unresolvable path is treated as outside the root.
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 1300:
			if (this.mScanCallbackContext != null) {
				if (resultCode == Activity.RESULT_OK) {
					// A RESULT_OK reply carries the "ScanResult" extra; any other result code
					// gives an empty success.
					String result = intent.getStringExtra("ScanResult");
					this.mScanCallbackContext.success(result);
				} else {
					this.mScanCallbackContext.success();
				}
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 将文件编码为base64字符串
	 * 
	 * @param filePath
	 * @return
	 */
	public static String encodeBase64File(String filePath) throws Exception {
		File file = new File(filePath);
		FileInputStream inputFile = null;
		try {
			inputFile = new FileInputStream(file);
			// The buffer is sized from file.length(), cast to int, and filled by a single read.
			// The DEFAULT flag inserts line breaks into the Base64 text.
			byte[] buffer = new byte[(int) file.length()];

			inputFile.read(buffer);

			return Base64.encodeToString(buffer, Base64.DEFAULT);
		} finally {
			if (inputFile != null) {
				try {
					inputFile.close();
				} catch (IOException e) {

				}
			}
		}
	}

	public static void decoderBase64File(String base64Code, String savePath,
			CallbackContext callbackContext) throws Exception {
		// DEFAULT decoding accepts the line breaks that DEFAULT encoding adds. Malformed input
		// throws IllegalArgumentException to the caller.
		byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);

		FileOutputStream out = null;
		try {

			// An existing file at savePath is overwritten, and its parent directory must already
			// exist.
			out = new FileOutputStream(savePath);
			out.write(buffer);

			// The success is sent before the stream is closed in finally; errors from closing are
			// ignored.
			callbackContext.success(1);

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static File creatDir(String dirPath) {
		File myPath = new File(dirPath);
		if (!myPath.exists()) {
			// Unlike creatDirEveryPath, this relies on mkdirs alone and ignores its result.
			myPath.mkdirs();
		}
		return myPath;
	}

	public static Boolean isExsist(String filePath) {
		try {
			File myFile = new File(filePath);
			return myFile.exists();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean deleteFile(String sPath) {
		boolean flag = false;
		File file = new File(sPath);
		// 路径为文件且不为空则进行删除
		if (file.isFile() && file.exists()) {
			file.delete();
			flag = true;
		}
		return flag;
	}

	public static boolean deleteDir(String sPath) {
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		// Files are deleted and subdirectories are emptied recursively, stopping at the first
		// false result. No directory, this one included, is itself deleted, so the emptied tree
		// remains.
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} // 删除子目录
			else {
				flag = deleteDir(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag)
			return false;
		return true;
	}

	public static File creatFile(String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			// createNewFile throws IOException if the parent directory is missing; an existing
			// file is returned untouched.
			file.createNewFile();
		}
		return file;
	}
}
