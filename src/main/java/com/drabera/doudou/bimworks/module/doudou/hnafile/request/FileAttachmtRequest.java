/*
 * Parses a reply listing attachments into one FileAttachmtBean per Attachment element, filling the
 * bean's fields from its child elements by name.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

/**
 * A document's attachments (&lt;Attachment&gt; each).
 */
public class FileAttachmtRequest extends BeanListRequest<FileAttachmtBean> {
    public FileAttachmtRequest(SoapBody body, Context context) {
        super(body, context, "Attachment", FileAttachmtBean.class);
    }
}
