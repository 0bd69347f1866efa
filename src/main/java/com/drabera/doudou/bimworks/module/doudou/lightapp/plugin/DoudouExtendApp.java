/*
 * Cordova plugin that extends ExtendApp with three actions and passes every other action to it.
 * "openFile" locates a local copy under rootPath whose name is the MD5 of the given path plus the
 * given extension. It shows HTML files in ACT_OpenWebUrl and hands other files to OpenFile, or
 * shows a toast when no such file exists. "getDeviceInfo" returns AppManager's id, and
 * "QRCodeScan" stores the callback and starts ScanActivity in scan-only mode with request code
 * 1300.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.plugin;

import android.content.Intent;
import android.widget.Toast;

import com.evdalix.cordova.plugin.ExtendApp;
import com.evdalix.cordova.util.CordovaFileUtil;
import com.evdalix.cordova.util.IntentUtil;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.doudou.utils.OpenFile;
import com.drabera.doudou.bimworks.module.scan.ScanActivity;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class DoudouExtendApp extends ExtendApp {

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		if (action.equals("openFile")) {
			String path = args.getString(0);
			String extendFile = args.getString(1);
			// Hashing the path gives each source path one fixed file name; the second argument
			// supplies the extension.
			String fileName = CordovaFileUtil.md5String(path); //文件名
			//文件路径
			String filePath = rootPath + fileName + "." + extendFile;
			// The canonical parent of filePath must equal that of rootPath + fileName, so an
			// extension containing separators or ".." that moves the path into another folder is
			// handled like a missing file.
			if (isInSameFolder(rootPath + fileName, filePath) && isExsist(filePath)) {
				if (extendFile.equals("html") || extendFile.equals("htm")) {
					// A third argument, the page title, is read only for html and htm files.
					String fileTitle = args.getString(2);
					Intent intent = new Intent(cordova.getActivity(), ACT_OpenWebUrl.class);
					intent.putExtra("TITLE_KEY", fileTitle);
					intent.putExtra("URL_KEY", IntentUtil.getFileUri(filePath).toString());
					cordova.getActivity().startActivity(intent);
				} else {
					OpenFile.openFile(cordova.getActivity(), filePath);
				}
			} else {
				// A missing file only produces a toast; the callback is never called, and the
				// action still returns true.
				Toast.makeText(cordova.getActivity(), fileName + "." + extendFile + cordova.getActivity().getString(R.string.tip_file_unexist), Toast.LENGTH_SHORT).show();
			}
			return true;
		} else if (action.equals("getDeviceInfo")) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", AppManager.getInstance().getId());
			callbackContext.success(jsonObject);
			return true;
		} else if (action.equals("QRCodeScan")) {
			// The scan result is reported through mScanCallbackContext, and a new scan replaces
			// any earlier one.
			mScanCallbackContext = callbackContext;
			Intent intent = new Intent(cordova.getActivity(), ScanActivity.class);
			intent.putExtra("isOnlyScan", true);
			cordova.startActivityForResult(this, intent, 1300);
			return true;
		}
		return super.execute(action, args, callbackContext);
	}

	/**
	 * Compares canonical parent folders; an IOException, or a null parent for the base path,
	 * counts as not the same folder.
	 */
	private static boolean isInSameFolder(String basePath, String filePath) {
		try {
			File folder = new File(basePath).getCanonicalFile().getParentFile();
			File target = new File(filePath).getCanonicalFile().getParentFile();
			return folder != null && folder.equals(target);
		} catch (IOException e) {
			return false;
		}
	}


}
