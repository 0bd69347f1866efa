/*
 * Hosts a Cordova web page whose start address, parameters, error page and account come from the
 * launching intent. It can add a button bar for web navigation and cache clearing and, when the
 * isDebug extra is set, a debug-address dialog and a settings screen. Addresses entered in that
 * dialog are stored in an SQLite history table by popTopPage, and showHistoryDialog reads them
 * back newest first so a tap can reload one. The settings screen reports back through
 * onActivityResult, where result 100 rebuilds the shared ServiceInvoker. Touch-down positions
 * recorded in dispatchTouchEvent reach AndroidBug5497Workaround through getTouchEventOffset.
 */
package com.evdalix.cordova;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evdalix.cordova.util.CordovaCacheUtil;
import com.evdalix.cordova.util.HistoryDataBaseHelper;
import com.evdalix.cordova.util.ServiceInvoker;
import com.evdalix.cordova.util.ServiceInvokerFactory;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.R;

public class WebAppActivity extends CordovaPageActivity implements View.OnClickListener, AndroidBug5497Workaround.OnGetTouchEventCallback {

    protected String startUrl = "";
    protected String launchParams = "";
    /**
     * Stays empty unless the intent has a USER extra; then it is EKACCOUNT and USER joined by
     * "#*#", so "a1" and "u1" give "a1#*#u1".
     */
    protected String accountKey = "";
    private Dialog historyDialog;
    private HistoryDataBaseHelper historyHelper;
    /**
     * Holds the list shown by the latest history dialog, so a row position in that dialog indexes
     * the same URL here.
     */
    private List<String> historyList = new ArrayList<>();
    private ListView historyListView;
    /**
     * Raw screen Y of the most recent ACTION_DOWN, kept for getTouchEventOffset.
     */
    private float currentY;


    private LinearLayout buttonLayout;
    private ImageView prevButton;
    private ImageView nextButton;
    private ImageView stopButton;
    private ImageView refreshButton;
    private ImageView clearButton;
    private ImageView loadButton;
    private ImageView settingButton;

    /**
     * Runs the setup steps in order: error page, button bar, history store, account, start URL,
     * then the first load, which needs all of these already in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String errorUrl = getIntent().getStringExtra("errorUrl");
        if (!TextUtils.isEmpty(errorUrl)) {
            // The error page is only overridden when the intent supplies a non-empty one;
            // otherwise the existing preference is left as is.
            preferences.set("errorUrl", errorUrl);
        }

        initMenuButtons();
        // A default history store is made first, so that if the per-account constructor below
        // throws, history still works with this one.
        historyHelper = new HistoryDataBaseHelper(this);
        Intent intent = getIntent();
        if (intent.hasExtra("USER")) {
            String account = intent.getStringExtra("USER");
            accountKey = intent.getStringExtra("EKACCOUNT") + "#*#" + account;
            try {
                historyHelper = new HistoryDataBaseHelper(this, account);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String exrFileName = intent.getStringExtra("exr_file_name");
        if (TextUtils.isEmpty(exrFileName)) {
            startUrl = getIntent().getStringExtra("URL");
        } else {
            startUrl = "file://" + exrFileName;
        }
        launchParams = getIntent().getStringExtra("Params");
        loadStartPage();
    }

    public String getAccountKey() {
        return this.accountKey;
    }

    /**
     * When the downloadEnabled extra is true, a download request from the page is passed to the
     * system as an ACTION_VIEW intent for its URL instead of being handled in the web view.
     */
    @Override
    protected CordovaWebView makeWebView() {
        CordovaWebView view = super.makeWebView();
        if (getIntent().getBooleanExtra("downloadEnabled", false)) {
            View webView = view.getView();
            if (webView != null && webView instanceof WebView) {
                ((WebView) webView).setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                });
            }
        }
        return view;
    }

    /**
     * With no start URL nothing is loaded and the keyboard workaround is not installed; on API 18
     * and above the workaround is attached with this activity as its touch-offset callback.
     */
    public void loadStartPage() {
        if (TextUtils.isEmpty(startUrl)) {
            return;
        }
        loadPageWithInfo(startUrl, launchParams, null, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            AndroidBug5497Workaround.assistActivity(this, this);
        }
    }

    /**
     * Returns quietly if the layout has no button bar, and hides the bar unless the showMenu extra
     * is true. The load and setting buttons are hidden without the isDebug extra but still get
     * click listeners.
     */
    private void initMenuButtons() {
        buttonLayout = (LinearLayout) this.findViewById(R.id.layout_button);
        if (buttonLayout == null){
            return;
        }
        boolean showMenu = getIntent().getBooleanExtra("showMenu",false);
        if (!showMenu){
            buttonLayout.setVisibility(View.GONE);
            return;
        }
        prevButton = (ImageView) this.findViewById(R.id.img_prev);
        nextButton = (ImageView) this.findViewById(R.id.img_next);
        stopButton = (ImageView) this.findViewById(R.id.img_stop);
        stopButton.setVisibility(View.VISIBLE);
        refreshButton = (ImageView) this.findViewById(R.id.img_refresh);
        clearButton = (ImageView) this.findViewById(R.id.img_clear);
        loadButton = (ImageView) this.findViewById(R.id.img_load);
        settingButton = (ImageView) this.findViewById(R.id.img_setting);
        boolean isDebug = getIntent().getBooleanExtra("isDebug",false);
        if (!isDebug){ //在开发版本里才显示跳转和配置按钮
            loadButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
        }
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        loadButton.setOnClickListener(this);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.light_ui_main;
    }


    /**
     * Reloads only when the Cordova view is backed by the Tencent WebView; any other view type is
     * ignored.
     */
    public void reloadPage() {
        if (appView != null) {
            View webView = appView.getView();
            if (webView != null && webView instanceof WebView) {
                ((WebView) webView).reload();
            }
        }
    }

    /**
     * Back steps through the web history first, and only when there is no earlier page does the
     * activity's default back handling run.
     */
    @Override
    public void onBackPressed() {

        if (appView != null) {
            View webView = appView.getView();
            if (webView != null && webView instanceof WebView && appView.canGoBack()) {
                ((WebView) webView).goBack();
                return;
            }
        }

        super.onBackPressed();
    }


    /**
     * Request code 1200 is the settings screen started from onClick. RESULT_OK closes this
     * activity. Result 100 builds a new ServiceInvoker and registers it with the factory
     * singleton.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1200 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 1200 && resultCode == 100) {
            String debug = "";
            String key = "";
            if (!TextUtils.isEmpty(CordovaCacheUtil.getString(this, "DEBUG_ADDRESS"))) {
                debug =CordovaCacheUtil.getString(this, "DEBUG_ADDRESS");
            }
            if (!TextUtils.isEmpty(CordovaCacheUtil.getString(this, "KEY_ADDRESS"))) {
                key = CordovaCacheUtil.getString(this, "KEY_ADDRESS");
            }
            ServiceInvoker.ServiceInvokeHelper builder;
            // Custom API and key addresses are applied only as a pair; if either cached value is
            // empty, the builder's defaults are used for both.
            if (!TextUtils.isEmpty(debug) && !TextUtils.isEmpty(key)) {
                builder = ServiceInvoker.builder(this).setApiUrl(debug).setKeyUrl(key);
            } else {
                builder = ServiceInvoker.builder(this);
            }
            ServiceInvoker serviceInvoker = builder.build();
            ServiceInvokerFactory.getInstance().setInvoker(serviceInvoker);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dispatches by comparing the clicked view with the stored button fields; prev reuses the
     * back-button logic.
     */
    @Override
    public void onClick(View view) {
        if (view == prevButton) {
            onBackPressed();
        } else if (view == nextButton) {
            if (appView != null) {
                View webView = appView.getView();
                if (webView != null && webView instanceof WebView && ((WebView) webView).canGoForward()) {
                    ((WebView) webView).goForward();
                }
            }
        } else if (view == stopButton) {
            // This button opens the location-info screen instead of stopping the page load.
            startActivity(new Intent(this, ACT_GetLocationInfo.class));
        } else if (view == refreshButton) {
            refreshing = true;
            reloadPage();
        } else if (view == clearButton) {
            appView.clearCache(true);
            Toast.makeText(this, "已清除应用缓存", Toast.LENGTH_SHORT).show();
        } else if (view == settingButton) {
            Intent setIntent = new Intent();
            setIntent.setAction("com.evdalix.cordova.setting");
            startActivityForResult(setIntent, 1200);
        } else if (view == loadButton) {
            // The debug-address dialog starts with the last URL saved under NewURL.
            View view1 = LayoutInflater.from(this).inflate(R.layout.light_ui_edittext, null);
            final EditText editText = (EditText) view1.findViewById(R.id.edit_url);
            editText.setText(CordovaCacheUtil.getString(this, "NewURL"));
            new AlertDialog.Builder(this)
                    .setTitle("调试地址")
                    .setNegativeButton("清除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            editText.setText("");
                            try {
                                // Setting the Dialog superclass's mShowing flag to false makes the
                                // automatic dismiss that follows a button press see the dialog as
                                // not showing, so it stays open. Any failure is swallowed.
                                Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                //保持dialog不关闭
                                field.set(dialogInterface, false);
                            } catch (Exception e) {

                            }
                        }
                    })
                    .setPositiveButton("跳转", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            String url = editText.getText().toString().trim();
                            if (!TextUtils.isEmpty(url)) {
                                // The URL is pushed as a new page, saved as the dialog default,
                                // and moved to the top of the history.
                                pushPage(new PageInfo(url, null, null,null,null,null));
                                CordovaCacheUtil.putString(WebAppActivity.this, "NewURL", url);
                                popTopPage(url);
                                try {
                                    // The flag is set back to true because an earlier Clear press
                                    // may have left it false, which would stop the automatic
                                    // dismiss from closing the dialog.
                                    Field field = dialogInterface.getClass().getSuperclass()
                                            .getDeclaredField("mShowing");
                                    field.setAccessible(true);
                                    //关闭dialog!!
                                    field.set(dialogInterface, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(WebAppActivity.this, "请输入URL，朋友", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNeutralButton("历史", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showHistoryDialog();
                            try {
                                Field field = dialogInterface.getClass().getSuperclass()
                                        .getDeclaredField("mShowing");
                                field.setAccessible(true);
                                //关闭dialog!!
                                field.set(dialogInterface, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setView(view1).create().show();
        }
    }


    /**
     * A new dialog and adapter are built on each call, and historyList is refreshed first so the
     * item listener reads the same order the adapter shows.
     */
    private void showHistoryDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.light_ui_view_history, null);
        historyListView = (ListView) view.findViewById(R.id.list_view_history);
        historyListView.setOnItemClickListener(new historyListener());
        historyList = loadHistory();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        adapter.addAll(historyList);
        historyListView.setAdapter(adapter);
        historyDialog = new AlertDialog.Builder(this).setTitle("历史记录")
                .setView(view).create();
        historyDialog.show();
    }

    /**
     * Column 1 of each row is the URL. The rows are reversed so the most recently inserted entry
     * comes first; rows a, b, c give c, b, a.
     */
    private List<String> loadHistory() {
        List<String> historyList = new ArrayList<>();
        SQLiteDatabase db = historyHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from history", null);
        while (cursor.moveToNext()) {
            String url = cursor.getString(1);
            historyList.add(url);
        }
        return reverseList(historyList);
    }

    /**
     * Deletes every existing row whose column-1 URL matches, using column 0 as the id, and then
     * inserts the URL again so each address appears once and is newest. With rows a, b, c, adding
     * b leaves a, c, b, which loadHistory shows as b, c, a.
     */
    public void popTopPage(String url) {
        SQLiteDatabase db = historyHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from history", null);
        while (cursor.moveToNext()) {
            String url2 = cursor.getString(1);
            if (url.equals(url2)) {
                int id = cursor.getInt(0);
                db.delete("history", "id =?", new String[]{String.valueOf(id)});
            }
        }
        db.execSQL("insert into history(url) values(?)", new String[]{url});
    }

    /**
     * Walks the indices from size down to 1 and reads index i-1, so an empty list gives an empty
     * result and the input list is not changed.
     */
    public List<String> reverseList(List<String> list) {
        List<String> result = new ArrayList<>();
        for (int i = list.size(); i > 0; i--) {
            result.add(list.get(i - 1));
        }
        return result;
    }

    /**
     * Only the down position is recorded, and the event is always passed on so normal touch
     * handling continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentY = motionEvent.getRawY();
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public int getTouchEventOffset() {
        // Truncates toward zero, so a raw Y of 812.7 gives 812.
        return (int) currentY;
    }

    /**
     * Loads the tapped URL directly into the Cordova view, saves it as the debug dialog default,
     * and closes the history dialog.
     */
    private class historyListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            String url = historyList.get(position);
            appView.loadUrl(url);
            CordovaCacheUtil.putString(WebAppActivity.this, "NewURL", url);
            historyDialog.dismiss();
        }
    }
}
