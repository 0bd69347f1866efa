/*
 * Fills a plain list of menu rows from a list of CommonMenuItemBean, each row an optional icon and
 * a name. A null list acts as empty: the count is 0, the item is null, the id is -1 and there is
 * no view. getView reuses the convert view and sets both the icon and the text on each call, so a
 * recycled row shows none of the previous item's icon or name.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.CommonMenuItemBean;
import com.drabera.doudou.bimworks.module.doudou.utils.ViewHolderUtils;

import java.util.List;

public class ADA_CommonListMenu extends BaseAdapter {

    /**上下文环境变量*/
    private Context context;
    /**菜单项列表对象*/
    private List<CommonMenuItemBean> menuItems;
    
    public ADA_CommonListMenu(Context context, List<CommonMenuItemBean> menuItems) {
        super();
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public Object getItem(int location) {
        
        return getMenuItem(location);
    }

    @Override
    public int getCount() {
        if (menuItems == null) {
            return 0;
        }
        return menuItems.size();
    }

    public CommonMenuItemBean getMenuItem(int location) {
        if (menuItems == null) {
            return null;
        }
        // An out-of-range location throws from the list; only a null list is guarded.
        return menuItems.get(location);
    }
    
    @Override
    public long getItemId(int location) {
        if (menuItems == null) {
            return -1;
        }
        // The position doubles as the id.
        return location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if (menuItems == null) {
            return null;
        }
       
        View viewConvert = convertView;
        if (viewConvert == null) {
            // Inflated without a parent, so the layout params of the XML root are not applied.
            viewConvert = LayoutInflater.from(context).inflate(R.layout.item_listmenu, null);
        }
        
        ImageView menu_icon=(ImageView) ViewHolderUtils.findViewCached(viewConvert, R.id.image_menu_icon);
        TextView menu_name = (TextView) ViewHolderUtils.findViewCached(viewConvert, R.id.text_menu_name);
        
        // Stays empty for a null item or a null name, so the recycled row's old text is still
        // replaced.
        String strName = "";
        
        CommonMenuItemBean item = menuItems.get(position);

        if (item != null) {
            // The icon shows only when the item asks for one and gives a non-zero resource id. For
            // example, isShowIcon true with id 0 hides it.
            if (item.isShowIcon() && item.getIconResId() != 0) {
                menu_icon.setVisibility(View.VISIBLE);
                menu_icon.setImageResource(item.getIconResId());
            }
            else {
                menu_icon.setVisibility(View.GONE);
            }
            
            if (item.getName() != null) {
                strName = item.getName();
            }
        }
        else {
            menu_icon.setVisibility(View.GONE);
        }
        
        menu_name.setText(strName);
       
        return viewConvert;
    }


}
