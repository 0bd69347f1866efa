/*
 * Builds horizontal RecyclerView dividers with the flexible-divider library, using shared color,
 * size and margin resources. The default and margins variants use the gray_e3 color and the
 * divider size. createDivider takes all of them as arguments.
 */
package com.drabera.doudou.bimworks.util;

import android.content.Context;

import com.drabera.doudou.bimworks.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class DividerUtil {
    public static HorizontalDividerItemDecoration createDefaultDivider(Context context) {
        return new HorizontalDividerItemDecoration.Builder(context).color(context.getResources().getColor(R.color.gray_e3))
                .sizeResId(R.dimen.divider).marginResId(R.dimen.left_margin, R.dimen.right_margin).build();
    }

    public static HorizontalDividerItemDecoration createDivider(Context context, int dividerRes, int color,int margin) {
        // color must be a color resource id. The one margin resource is used for both the left and
        // the right margin.
        return new HorizontalDividerItemDecoration.Builder(context).color(context.getResources().getColor(color))
                .sizeResId(dividerRes).marginResId(margin, margin).build();
    }

    public static HorizontalDividerItemDecoration createDividerWithMargins(Context context, int leftMarginRes, int rightMarginRes) {
        // Unlike the other methods, the two ints are not resource ids. They are passed through
        // ConvertUtils.dp2px and given as raw margins.
        return new HorizontalDividerItemDecoration.Builder(context).color(context.getResources().getColor(R.color.gray_e3))
                .sizeResId(R.dimen.divider).margin(ConvertUtils.dp2px(context,leftMarginRes), ConvertUtils.dp2px(context,rightMarginRes)).build();
    }
}
