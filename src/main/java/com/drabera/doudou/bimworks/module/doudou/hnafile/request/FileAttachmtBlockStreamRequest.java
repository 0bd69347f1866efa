package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtBlockStreamBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

/**
 * One block of an attachment (&lt;AttachmentBlock&gt;): its Base64 bytes and the count of blocks.
 */
public class FileAttachmtBlockStreamRequest extends BeanListRequest<FileAttachmtBlockStreamBean> {
    public FileAttachmtBlockStreamRequest(SoapBody body, Context context) {
        super(body, context, "AttachmentBlock", FileAttachmtBlockStreamBean.class);
    }
}
