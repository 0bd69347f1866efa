package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileInfoBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

/**
 * Documents (&lt;FileInfo&gt; each); every one is filed under the type asked for, which keys the local cache.
 */
public class FileInfoRequest extends BeanListRequest<FileInfoBean> {
    private final String fileType;

    public FileInfoRequest(SoapBody body, Context context, String fileType) {
        super(body, context, "FileInfo", FileInfoBean.class);
        this.fileType = fileType;
    }

    @Override
    protected void onItem(FileInfoBean item) {
        item.type = fileType;
    }
}
