/*
 * Creates a FileStreamBean for each FileStream element and copies child element text into the
 * fields whose names and supported types match.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileStreamBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

/**
 * One block of a document file (&lt;FileStream&gt;), out of pageCount.
 */
public class FileStreamRequest extends BeanListRequest<FileStreamBean> {
    public FileStreamRequest(SoapBody body, Context context, int pageCount) {
        super(body, context, "FileStream", FileStreamBean.class);
    }
}
