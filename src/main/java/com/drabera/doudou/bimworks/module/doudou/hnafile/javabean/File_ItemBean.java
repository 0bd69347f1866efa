package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one file row of a flip page.
 */
public class File_ItemBean {

    public View itemView;
    public TextView titleView;
    public TextView timeView;
    public TextView catalogView;
    public TextView browseView;
}
