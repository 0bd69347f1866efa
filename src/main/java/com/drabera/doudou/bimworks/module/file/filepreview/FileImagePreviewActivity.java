package com.drabera.doudou.bimworks.module.file.filepreview;

import com.drabera.doudou.bimworks.base.BaseActivity;

/**
 * 图片文件预览
 */
public class FileImagePreviewActivity extends BaseActivity {

}
