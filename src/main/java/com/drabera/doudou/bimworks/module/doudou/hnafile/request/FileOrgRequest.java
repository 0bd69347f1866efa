/*
 * Builds a FileOrg bean for each FileOrg element through the shared reflective parsing, filling
 * fields whose names match child elements.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrg;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

/**
 * The organisations whose documents the user follows (&lt;FileOrg&gt; each).
 */
public class FileOrgRequest extends BeanListRequest<FileOrg> {
    public FileOrgRequest(SoapBody body, Context context) {
        super(body, context, "FileOrg", FileOrg.class);
    }
}
