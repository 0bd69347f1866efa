/*
 * Turns each AttachmentStream element into a FileAttachmtStreamBean, copying child element text
 * into same-named fields. The last bean parsed becomes data.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtStreamBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

/**
 * A whole attachment (&lt;AttachmentStream&gt;): its id, name and address.
 */
public class FileAttachmtStreamRequest extends BeanListRequest<FileAttachmtStreamBean> {
    public FileAttachmtStreamRequest(SoapBody body, Context context) {
        super(body, context, "AttachmentStream", FileAttachmtStreamBean.class);
    }
}
