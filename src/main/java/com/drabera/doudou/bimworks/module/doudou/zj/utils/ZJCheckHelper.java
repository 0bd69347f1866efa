/*
 * Verifies a local file against an expected MD5. startCheck reports onCheckStart, then fetches a
 * value for key through ZJPTKeyValueManager. verifyContent reads the file bytes using that value,
 * hashes them on a background executor, and posts success or failure to the main thread. Failure
 * is reported when the lookup fails, the path is empty or missing, the digest differs, or any
 * exception is thrown.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdalix.android.ekingutils.FileUtil;
import com.evdalix.android.ekingutils.SystemUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.utils.ExecTaskUtils;
import com.drabera.doudou.bimworks.module.doudou.zj.manager.ZJPTKeyValueManager;

import java.io.File;

public class ZJCheckHelper {
    private String filePath = "";
    private String key;
    private String expectedMd5 = "";
    private Context context;
    private OnZJGetFileListener listener;

    public ZJCheckHelper(Context context,
                         String filePath,
                         String key,
                         String fileMD5,
                         OnZJGetFileListener listener) {
        this.context = context;
        this.filePath = filePath;
        this.key = key;
        this.expectedMd5 = fileMD5;
        this.listener = listener;
    }

    public void startCheck(){
        if (null != listener){
            listener.onCheckStart();
        }
        new ZJPTKeyValueManager().getValue(context, key, new ZJPTKeyValueManager.OnGetZJPTValueListener() {
            @Override
            public void onSuccess(String content) {
                verifyContent(content);
            }

            @Override
            public void onFailure() {
                if (null != listener){
                    listener.onCheckFail(context.getString(R.string.zj_check_fail));
                }
            }
        });
    }

    /**
     * The parameter holds the fetched value, not the key field. It is passed as UTF-8 bytes to
     * FileUtil.readFileBytes together with the path.
     */
    private void verifyContent(String key){
        ExecTaskUtils.getInstance()
                .getExecutor()
                .execute(() -> {
                    try {
                        if (!TextUtils.isEmpty(filePath)
                                && new File(filePath).exists()){
                            String real = SystemUtil.md5Hex(FileUtil.readFileBytes(filePath,key.getBytes("UTF-8")));
                            // The comparison ignores case, so an upper-case hex expectation
                            // matches a lower-case digest. A null expectedMd5 never matches.
                            if (real.equalsIgnoreCase(expectedMd5)){
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (null != listener){
                                        listener.onCheckSuccess();
                                    }
                                });
                                // Returning here skips the shared failure post below. Every other
                                // path, including exceptions, ends in exactly one onCheckFail.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (null != listener){
                            listener.onCheckFail(context.getString(R.string.zj_check_fail));
                        }
                    });
                });
    }
}
