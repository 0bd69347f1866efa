/*
 * Fills each row of a file list with the title, organisation, time and read count from a
 * FileInfoBean, and greys the title once the file has been read.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileInfoBean;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.BaseAdapterHelper;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.QuickAdapter;

import java.util.List;

/**
 * 服务号文件的适配器类
 */
public class ADA_HnaFiles  extends QuickAdapter<FileInfoBean>{

    private Context context;

    public ADA_HnaFiles(Context context, int layoutResId,
                    List<FileInfoBean> data) {

        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, FileInfoBean item) {

        // The title text is parsed as HTML, so any markup it carries is rendered rather than
        // shown.
        helper.setText(R.id.text_file_title, Html.fromHtml(item.getShowTitle()));
        // Falls back to the catalog name when the short organisation name is null or empty.
        helper.setText(R.id.text_file_org,
                TextUtils.isEmpty(item.getShortOrganName())?
                        item.getCatalogName() : item.getShortOrganName());
        helper.setText(R.id.text_file_time, item.getShowTimeStr());
        ((TextView)helper.getView(R.id.text_file_count)).setText(String.format(context.getString(R.string.file_read_count),
                item.getClickCount()));
        // Read titles use gray_99; unread ones are black.
        helper.setTextColor(R.id.text_file_title,
                isTrueString(item.getIsRead())?
                context.getResources().getColor(R.color.gray_99) : Color.BLACK);
    }

    private boolean isTrueString(String isTrue) {
        // Only the text "true", in any letter case, counts. For example, "TRUE" is true, while
        // null or "1" is false.
        return !TextUtils.isEmpty(isTrue) && isTrue.equalsIgnoreCase("true");
    }
}
