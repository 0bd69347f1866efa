/*
 * Shows a public-number menu bar: setMenuItems fills a row with one equal-width MenuView per menu
 * entry. A MenuView either forwards its own type and content to onMenuClick, or opens a drop-down
 * of its sub-menus whose picks are forwarded the same way. onMenuClick turns type "1" and "2" into
 * send-message and open-URL actions on the IActionHandler. The bar is shown or hidden through
 * selection, the keyboard icon asks the attached BottomBarSwitcher for the next bar, and setTitle
 * floats a text popup above the input area until refreshMenu dismisses it.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdalix.android.ekingutils.DisplayUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.CommonMenuItemBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMenuBean;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.OnMenuClickListener;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.ADA_PNMoreListMenu;
import com.drabera.doudou.bimworks.module.doudou.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

public class PnMenuBarUI extends BaseMenuBarUI<PublicNumberMenuBean> implements OnMenuClickListener {

    private Context context;
    private IActionHandler actionHandler;

    @BindView(R.id.menu_content)
    ViewGroup mMenuContent;

    @BindView(R.id.menu_root)
    ViewGroup mMenuRoot;

    @BindView(R.id.iv_keyboard)
    View mKeyboardSwitcher;

    @BindView(R.id.vg_chat_input_root)
    ViewGroup mInputRoot;

    /**
     * Title popup, created on the first setTitle and reused afterwards.
     */
    private PopupWindow popupWindow;

    public PnMenuBarUI(Activity activity, IActionHandler actionHandler) {
        ButterKnife.bind(this, activity);
        this.context = activity;
        this.actionHandler = actionHandler;
    }


    @Override
    public void setMenuItems(List<PublicNumberMenuBean> menuItems) {
        // Old buttons are removed first, so each call replaces the row; an empty list leaves the
        // bar empty.
        mMenuContent.removeAllViews();
        for (PublicNumberMenuBean item : menuItems) {
            // Zero width with weight 1 splits the row evenly: three items each get a third of the
            // width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;

            MenuView menuView = new MenuView(context);
            menuView.bind(item, this);
            menuView.setLayoutParams(lp);
            mMenuContent.addView(menuView);
        }
    }

    @Override
    public void onAttached(@NonNull BottomBarSwitcher switcher) {
        mKeyboardSwitcher.setOnClickListener(v -> {
            switcher.switchNext();
        });
    }

    @Override
    public void onDetached() {
        mKeyboardSwitcher.setOnClickListener(null);
    }

    @Override
    public void onSelected() {
        mMenuRoot.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDeselected() {
        mMenuRoot.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title) {
        // Only the first call builds the popup; later calls just change the text of the same
        // TextView.
        if (popupWindow == null) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(title);
            // Not focusable, so it takes no key input.
            popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
        } else {
            TextView textView = (TextView) popupWindow.getContentView();
            textView.setText(title);

        }

        // Places the popup 8dp above the top of the input root; for a 150px root at density 2 the
        // offset is 150 + 16 = 166px up from the bottom edge.
        int yOffset = mInputRoot.getHeight()
                + DisplayUtil.dip2px(context, 8);
        popupWindow.showAtLocation(mInputRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);

    }

    @Override
    public void refreshMenu() {
        // Does nothing if setTitle has never run.
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onMenuClick(String type, String content) {
        // Returns true for the three known types and false for any other, including the empty
        // string; type "3" is accepted but triggers nothing.
        switch (type) {
            case "1":
                actionHandler.executeWithVarargs(
                        IActionHandler.Action.ActionMenuSendMessage,
                        content);
                return true;
            case "2":
                actionHandler.executeWithVarargs(
                        IActionHandler.Action.ActionMenuGotoURL,
                        content);
                return true;
            case "3":
                return true;
            default:
                // Invalid
                return false;
        }
    }

    /**
     * One menu button: a text view that paints a separator line on its right edge and, when the
     * entry has sub-menus, a small triangle in its lower right corner.
     */
    public static class MenuView extends AppCompatTextView implements View.OnClickListener {

        private PublicNumberMenuBean menuItem;
        private OnMenuClickListener clickListener;

        private boolean hasSubMenu = false;

        private ListPopupWindow subMenuPopup;

        /**
         * Side of the triangle in pixels, 8dp; this also sets its distance from the edges in
         * onDraw.
         */
        private int arrowSize = DisplayUtil.dip2px(getContext(), 8);

        private Paint linePaint = new Paint();
        private Path arrowPath;

        public MenuView(Context context) {
            super(context);
            linePaint.setColor(getResources().getColor(
                    R.color.picture_line_color));
            linePaint.setStrokeWidth(DisplayUtil.dip2px(
                    context,
                    2));
            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            arrowPath = new Path();
            arrowPath.setFillType(Path.FillType.EVEN_ODD);
            // Right triangle with corners (s,0), (0,s) and (s,s), so its right angle sits at the
            // bottom right.
            arrowPath.moveTo(arrowSize, 0);
            arrowPath.lineTo(0, arrowSize);
            arrowPath.lineTo(arrowSize, arrowSize);
            arrowPath.close();

        }

        public void bind(PublicNumberMenuBean menuItem, OnMenuClickListener clickListener) {
            this.menuItem = menuItem;
            this.clickListener = clickListener;

            setBackgroundResource(R.drawable.item_transparent_grey_selector);
            setText(this.menuItem.getName());
            setGravity(Gravity.CENTER);
            setOnClickListener(this);

            // Decided once at bind time; getSubMenus must not return null here.
            hasSubMenu = !this.menuItem.getSubMenus().isEmpty();

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int width = getWidth();
            int height = getHeight();

            // Vertical separator drawn at x = width, on the right edge.
            canvas.drawLine(width, 0, width, height, linePaint);

            if (hasSubMenu) {
                canvas.save();
                // Moves the triangle so it ends half a side from the right and bottom edges; with
                // s = 16px, width 200 and height 100 it spans x 176–192 and y 76–92.
                canvas.translate(width - 1.5f * arrowSize, height - 1.5f * arrowSize);
                canvas.drawPath(arrowPath, linePaint);
                canvas.restore();
            }

        }

        @Override
        public void onClick(View v) {

                // Entries without sub-menus go straight to the listener with their own type and
                // content.
                if(menuItem.getSubMenus().isEmpty()) {
                    if(clickListener != null) {
                        clickListener.onMenuClick(
                                menuItem.getType(),
                                menuItem.getContent()
                        );
                    }
                } else {
                    // The sub-menu popup is built on the first click only and reused after that.
                    if(subMenuPopup == null) {
                        List<CommonMenuItemBean> menuItems = new ArrayList<>();
                        // Ids follow list order from 0, so a clicked row position indexes straight
                        // back into getSubMenus.
                        int id = 0;
                        for (PublicNumberMenuBean.SubMenu subMenu : menuItem.getSubMenus()) {
                            CommonMenuItemBean temp = new CommonMenuItemBean(
                                    id++,
                                    subMenu.getSubName(),
                                    0,
                                    false
                            );
                            menuItems.add(temp);
                        }

                        ADA_PNMoreListMenu adapter = new ADA_PNMoreListMenu(getContext(), menuItems) {
                            int listPadding = DisplayUtil.dip2px(MenuView.this.getContext(), 4);
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                View vName = ViewHolderUtils.findViewCached(view, R.id.text_pn_menu_name);
                                View line = ViewHolderUtils.findViewCached(view, R.id.line);
                                ViewGroup.LayoutParams lp = line.getLayoutParams();
                                // Each row's line is forced to 1px and its label gets 4dp padding
                                // on all sides.
                                lp.height = 1;
                                line.setLayoutParams(lp);
                                vName.setPadding(listPadding, listPadding, listPadding, listPadding);

                                return view;
                            }
                        };

                        subMenuPopup = new ListPopupWindow(getContext());
                        // Matches the button's width as measured at this first click.
                        subMenuPopup.setWidth(getWidth());
                        subMenuPopup.setAdapter(adapter);
                        subMenuPopup.setAnchorView(this);
                        subMenuPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
                        subMenuPopup.setModal(true);
                        subMenuPopup.setDropDownGravity(Gravity.TOP);

                        subMenuPopup.setHorizontalOffset(-1);
                        subMenuPopup.setAnimationStyle(-1);
                        // Forwards the chosen sub-menu's type and content, then closes the popup
                        // whether or not a listener is set.
                        subMenuPopup.setOnItemClickListener((parent, view, position, rowId) -> {
                            PublicNumberMenuBean.SubMenu subMenu = menuItem.getSubMenus().get(position);
                            if(clickListener != null) {
                                clickListener.onMenuClick(subMenu.getSubType(), subMenu.getSubContent());
                            }
                            subMenuPopup.dismiss();
                        });

                        Rect padding = new Rect();
                        Drawable bg = subMenuPopup.getBackground();
                        if(bg != null) {
                            bg.getPadding(padding);
                        }
                        // A padded background is widened on both sides and shifted left by its
                        // left padding so the visible list lines up with the button; width 240 and
                        // padding 8 give width 256 and offset -8.
                        if(padding.left != 0) {
                            subMenuPopup.setWidth(getWidth() + 2 * padding.left);
                            subMenuPopup.setHorizontalOffset(-padding.left);
                        }
                    }

                    subMenuPopup.show();
                }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
