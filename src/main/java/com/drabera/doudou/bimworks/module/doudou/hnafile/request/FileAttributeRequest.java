package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttributeBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

/**
 * A document file's properties (&lt;Attribute&gt;): block count, size, id and extension.
 */
public class FileAttributeRequest extends BeanListRequest<FileAttributeBean> {
    public FileAttributeRequest(SoapBody body, Context context) {
        super(body, context, "Attribute", FileAttributeBean.class);
    }
}
