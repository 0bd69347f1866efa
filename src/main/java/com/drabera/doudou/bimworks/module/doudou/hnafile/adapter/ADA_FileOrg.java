/*
 * Lists file organisation types through QuickAdapter, writing each FileOrg's type name into
 * text_file_org of the row layout passed in.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.adapter;

import android.content.Context;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrg;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.BaseAdapterHelper;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.QuickAdapter;

import java.util.List;

/**
 * 文件组织类型适配器类
 */
public class ADA_FileOrg extends QuickAdapter<FileOrg> {

    public ADA_FileOrg(Context context, int layoutResId,
                       List<FileOrg> data) {

        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, FileOrg item) {

        // Only the name is set; the row layout supplies everything else.
        helper.setText(R.id.text_file_org, item.getOrgTypeName());
    }
}
