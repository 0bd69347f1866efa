/*
 * Carries one page of documents for the flip view and binds them onto that view's item rows.
 * bindItems fills one row per document and then blanks the rest of the first six rows. A click on
 * a filled row marks the document read, locally and through FileInfoManager, and bumps the shown
 * click count. It then starts the download through FileModuleUtil with the stored fileClass.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.db.FileInfoManager;
import com.drabera.doudou.bimworks.module.doudou.hnafile.ui.FlipFileView;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileModuleUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 翻页控件的item数据
 */
public class FlipFileBean implements Serializable {
    /**
     * Bound by index: element i goes to row fileItems.get(i) of the view.
     */
    private ArrayList<FileInfoBean> fileList;
    /**
     * Passed unchanged to FileModuleUtil.startTodayFileDownload on every click.
     */
    private String fileClass;
    private int page;

    public FlipFileBean(ArrayList<FileInfoBean> fileList, String flieClass, int page) {
        this.fileList = fileList;
        this.fileClass = flieClass;
        this.page = page;
    }

    public ArrayList<FileInfoBean> getFileList() {
        return fileList;
    }

    /**
     * 将数据绑定到翻页视图的各条目上，多余的条目清空
     */
    public void bindItems(final Context context, FlipFileView hnaFileView) {
        // The view must hold at least this many rows, and at least six for the clearing loop;
        // fewer rows throw IndexOutOfBoundsException.
        int SIZE = fileList.size();
        for (int i = 0; i < SIZE; i++) {
            final FileInfoBean fileInfo = fileList.get(i);
            final File_ItemBean file_Item = hnaFileView.fileItems.get(i);
            file_Item.titleView.setText(Html.fromHtml(fileInfo.getShowTitle()));
            FileModuleUtil.setTextOrEmpty(file_Item.catalogView, fileInfo.CatalogName);
            FileModuleUtil.setTextOrEmpty(file_Item.timeView, fileInfo.getShowTimeStr());
            file_Item.browseView.setVisibility(View.VISIBLE);
            FileModuleUtil.setTextOrEmpty(file_Item.browseView, context.getString(R.string.browse, fileInfo.ClickCount));
            // 已读标题显示为灰色
            if (isTrueValue(fileInfo.IsRead))
                file_Item.titleView.setTextColor(0xFF73797B);
            else
                file_Item.titleView.setTextColor(Color.BLACK);

            file_Item.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the document read only on the first click; later clicks skip the
                    // database update but still recolor and count.
                    if (!isTrueValue(fileInfo.IsRead)) {
                        fileInfo.IsRead = "true";
                        FileInfoManager.markFileRead(fileInfo.PaperId, fileInfo.type);
                    }
                    file_Item.titleView.setTextColor(0xFF73797B);
                    try {
                        String ClickCount = fileInfo.ClickCount;
                        // A count of "12" becomes 13 in both the label and the bean; null or
                        // non-numeric text throws, is caught, and leaves both unchanged.
                        int i_cc = Integer.parseInt(ClickCount);
                        i_cc = i_cc + 1;
                        file_Item.browseView.setText("浏览:  " + i_cc);
                        fileInfo.ClickCount = i_cc + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FileModuleUtil.startTodayFileDownload(context, fileInfo.PaperId,
                            fileInfo.Title, fileClass, fileInfo.CatalogName);

                }
            });
        }
        // With 4 documents, rows 4 and 5 have their four texts emptied; with 6 or more, nothing is
        // cleared.
        for (; SIZE < 6; SIZE++) {
            File_ItemBean file_Item = hnaFileView.fileItems.get(SIZE);
            file_Item.titleView.setText("");
            file_Item.catalogView.setText("");
            file_Item.timeView.setText("");
            file_Item.browseView.setText("");
        }
    }

    /**
     * Null or empty gives false; otherwise only "true" in any letter case counts.
     */
    private boolean isTrueValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.equalsIgnoreCase("true");
    }
}
