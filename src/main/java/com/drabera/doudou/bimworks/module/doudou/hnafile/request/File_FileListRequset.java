package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileInfoBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.util.ArrayList;

/**
 * A page of documents, notices or today's items (source type 0, 1, 2), filed under that type.
 */
public class File_FileListRequset extends FileInfoRequest {
    public ArrayList<FileInfoBean> fileList;

    public File_FileListRequset(SoapBody body, Context context, int sourceType) {
        super(body, context, String.valueOf(sourceType));
        fileList = items;
    }
}
