/*
 * Handles a tap on a chat attachment. Unless disabled, it starts ZJHelper with a listener that
 * turns each check and download stage into progress-dialog text, and opens the file in
 * onFileReady. When the message is known and the ready path differs from the stored one, the new
 * path is saved back to the message through the injected MessageStorage. A zip file is shown as a
 * list of its extracted files, after unzipping on the shared executor if the target folder is
 * absent; other files go to OpenFile. The dialog is shared state: showProgress reuses it and
 * dismissProgress clears it.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.evdalix.android.ekingutils.FileUtil;
import com.evdalix.android.ekingutils.ToastUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.utils.ExecTaskUtils;
import com.drabera.doudou.bimworks.module.doudou.utils.OpenFile;
import com.drabera.doudou.bimworks.module.doudou.zj.ui.ACT_ZipFileOpenList;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.inject.Inject;

public class ZJDownloadClickListener implements View.OnClickListener {
    Context context;
    private ChatAttachMentUserData attachment;
    /**
     * messageId is passed to ZJHelper. message is set only by the second constructor, and its
     * presence is what allows a changed path to be saved.
     */
    private String messageId;
    private Message message;

    /**
     * Filled only by the inject call in the second constructor. The first constructor leaves it
     * null; the update branch is still skipped there, because message is null too.
     */
    @Inject
    MessageStorage messageStorage;
    private ProgressDialog progressDialog;
    /**
     * When true, onClick does nothing.
     */
    private boolean disabled;

    public ZJDownloadClickListener (Context context,
                                        ChatAttachMentUserData attachment,
                                        String messageId,
                                    boolean disabled){
        this.context = context;
        this.attachment = attachment;
        this.messageId = messageId;
        this.disabled = disabled;
    }

    public ZJDownloadClickListener (Context context,
                                        ChatAttachMentUserData attachment,
                                        Message message,
                                    boolean disabled){
        BimApp.getInstance().getComponent().inject(this);
        this.context = context;
        this.attachment = attachment;
        this.messageId = message.getMessageId();
        this.message = message;
        this.disabled = disabled;
    }

    /**
     * A null or empty msg falls back to the loading text. If a dialog is already showing, it only
     * gets new text, so the cancelable flag from the first call stays in force until the dialog is
     * dismissed.
     */
    final void showProgress(Context context,String msg,boolean canBack) {
        if(msg == null||msg.equals("")) {
            msg = context.getString(R.string.me_loading);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
        } else {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(canBack);
        }
    }

    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Dropping the reference makes the next showProgress build a new dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (disabled){
            return;
        }
        // Each stage keeps the dialog open with new text; only the two failure callbacks and the
        // open paths dismiss it. The msg given to the failure callbacks is not shown; fixed toast
        // strings are used instead.
        new ZJHelper(context, attachment, messageId)
                .setListener(new OnZJGetFileListener(){

                    @Override
                    public void onDownloadStart(){
                        showProgress(context, context.getString(R.string.zj_download_begin),false);
                    }

                    @Override
                    public void onDownloadProgress(int downLoadSize, int fileSize){
                        // The byte counts are not displayed; the dialog just switches to the
                        // downloading text.
                        showProgress(context, context.getString(R.string.zj_downloading),false);
                    }

                    @Override
                    public void onDownloadSuccess(){
                        showProgress(context, context.getString(R.string.zj_download_success),false);
                    }

                    @Override
                    public void onDownloadFail(String msg){
                        dismissProgress();
                        ToastUtil.getInstance().showShort(context.getString(R.string.zj_download_fail));
                    }

                    @Override
                    public void onCheckStart(){
                        showProgress(context, context.getString(R.string.zj_check_begin),false);
                    }

                    @Override
                    public void onCheckSuccess(){
                        showProgress(context, context.getString(R.string.zj_check_success),false);
                    }

                    @Override
                    public void onCheckFail(String msg){
                        dismissProgress();
                        ToastUtil.getInstance().showShort(context.getString(R.string.zj_check_fail));
                    }

                    @Override
                    public void onFileReady(String toOpenFilePath) {
                        if (FileUtil.fileExists(toOpenFilePath)) {
                            // The path is written back only when it has changed, so a location
                            // already on record causes no storage write.
                            if (null != message && null != attachment && (!TextUtils.equals(toOpenFilePath,attachment.getLocalFilePath()))){
                                attachment.setLocalFilePath(toOpenFilePath);
                                message.getMessageUserData().getAttachment().data = attachment;
                                messageStorage.updateMessage(message);
                            }
                            // A zip opens as a folder listing at getLocalFilePathWithFileName, and
                            // an existing folder there is listed without unzipping again. An empty
                            // folder path falls through to opening the zip file itself.
                            if (null != attachment && FileUtil.getFileExtension(toOpenFilePath).equals("zip")){
                                String zipOpenPath = attachment.getLocalFilePathWithFileName();
                                if (!TextUtils.isEmpty(zipOpenPath)) {
                                    if(isDirectory(zipOpenPath)) {
                                        openZipList(zipOpenPath);
                                    } else {
                                        unzipInBackground(toOpenFilePath, zipOpenPath);
                                    }
                                    // The dialog is dismissed later, either by openZipList or by
                                    // onPostExecute after unzipping.
                                    return;
                                }
                            }
                            dismissProgress();
                            OpenFile.openFile(context, toOpenFilePath);
                        } else {
                            ToastUtil.getInstance().showShort(context.getString(R.string.file_open_no_found));
                        }
                    }
                })
                .start();
    }

    /**
     * zipName arrives as params[0] (the archive) and unZipName as params[1] (the output folder).
     */
    private void unzipInBackground(String zipName, String unZipName) {
        new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(String... params) {
                try {
                    // 8192-byte copy buffer.
                    int BUFFER = 1 << 13;
                    // Entry names are decoded with the GBK charset.
                    ZipFile zipFile = new ZipFile(params[0], "GBK");
                    ZipEntry zipEntry = null;
                    String outPath = params[1];
                    InputStream in = null;
                    FileOutputStream out = null;
                    byte data[] = null;
                    int count = 0;

                    File file = new File(outPath);
                    if(!file.exists()){
                        file.mkdirs();
                    }
                    // The trailing separator makes the prefix test reject sibling folders whose
                    // names only start with the same text; for example, out2 fails the test
                    // against a root of out.
                    String outRoot = file.getCanonicalPath() + File.separator;
                    try {
                        Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile.getEntries();
                        while(entries.hasMoreElements()) {
                            zipEntry = entries.nextElement();
                            // Directory entries are skipped; folders are created as needed from
                            // each file's parent path.
                            if(zipEntry.isDirectory()) {
                                continue;
                            }
                            File unzipFile = new File(outPath, zipEntry.getName());
                            // entries must not be written outside the target folder
                            if(!unzipFile.getCanonicalPath().startsWith(outRoot)) {
                                continue;
                            }
                            // An IOException while creating the file aborts the whole unzip with
                            // false. Other exceptions are logged, and extraction continues.
                            if(!unzipFile.exists()) {
                                try {
                                    unzipFile.getParentFile().mkdirs();
                                    unzipFile.createNewFile();
                                } catch (Exception e) {
                                    if(e instanceof IOException) {
                                        e.printStackTrace();
                                        return false;
                                    } else {
                                        ThrowableExtension.printStackTrace(e);
                                    }
                                }
                            }
                            in = zipFile.getInputStream(zipEntry);
                            // An existing file with the same name is overwritten.
                            out = new FileOutputStream(unzipFile);
                            try {
                                data = new byte[BUFFER];
                                // Copies until read returns -1.
                                while ((count = in.read(data)) > -1) {
                                    out.write(data, 0, count);
                                }
                            } finally {
                                in.close();
                                out.close();
                            }
                        }
                    } finally {
                        zipFile.close();
                    }
                } catch (Exception e) {
                    // Any failure, including failure to open the archive, returns false.
                    // onPostExecute then dismisses the dialog and shows the unzip-failure toast.
                    ThrowableExtension.printStackTrace(e);
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean b) {
                // Runs on the main thread, so dismissing the dialog and starting the list screen
                // both happen there.
                dismissProgress();
                if(b) {
                    openZipList(unZipName);
                } else {
                    ToastUtil.getInstance().showShort(context.getString(R.string.zj_unzip_fail));
                }
                super.onPostExecute(b);
            }
        }.executeOnExecutor(ExecTaskUtils.getInstance().getExecutor(),zipName,unZipName);
    }

    final void openZipList(String filePath) {
        dismissProgress();
        ACT_ZipFileOpenList.start(context,filePath);
    }

    /**
     * Returns false for an empty path, a missing path or a plain file, and also when the File
     * access throws.
     */
    private static Boolean isDirectory(String path) {
        Boolean result = false;
        try {
            if(!TextUtils.isEmpty(path)) {
                File file = new File(path);
                result = file.exists() && file.isDirectory();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }
}
