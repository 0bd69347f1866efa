package com.drabera.doudou.bimworks.util;

import android.content.Context;

import com.drabera.doudou.bimworks.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Horizontal RecyclerView dividers; two of the three use the gray_e3 color and the divider
 * dimension.
 */
public class DividerUtil {
    public static HorizontalDividerItemDecoration createDefaultDivider(Context context) {
        return new HorizontalDividerItemDecoration.Builder(context).a(context.getResources().getColor(R.color.gray_e3))
                .d(R.dimen.divider).b(R.dimen.left_margin, R.dimen.right_margin).b();
    }

    public static HorizontalDividerItemDecoration createDivider(Context context, int dividerRes, int color,int margin) {
        return new HorizontalDividerItemDecoration.Builder(context).a(context.getResources().getColor(color))
                .d(dividerRes).b(margin, margin).b();
    }

    public static HorizontalDividerItemDecoration createDividerWithMargins(Context context, int leftMarginRes, int rightMarginRes) {
        // Both margin arguments go through ConvertUtils.dp2px here, while createDivider passes its
        // single margin unchanged for both sides.
        return new HorizontalDividerItemDecoration.Builder(context).a(context.getResources().getColor(R.color.gray_e3))
                .d(R.dimen.divider).a(ConvertUtils.dp2px(context,leftMarginRes), ConvertUtils.dp2px(context,rightMarginRes)).b();
    }
}
