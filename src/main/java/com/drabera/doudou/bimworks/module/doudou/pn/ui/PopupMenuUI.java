/*
 * Shows a drop-down popup built from a given layout, in which only the views whose ids are keys of
 * clickListeners are made visible. The popup is built on the first show and reused; show does
 * nothing when the map is empty. A click reaching onViewClicked runs the listener for that view's
 * id, if any, and then always dismisses the popup.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drabera.doudou.bimworks.R;
import com.drabera.hnaresearch.BaseUI;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuUI extends BaseUI {

    private final Context context;

    private final int layoutId;
    /**
     * Keys are view ids in the layout, values the actions run when those views are clicked.
     */
    private final SparseArray<View.OnClickListener> clickListeners;
    private PopupWindow popupWindow;

    public PopupMenuUI(Activity activity, @LayoutRes int layoutId,
                       SparseArray<View.OnClickListener> clickListeners) {
        context = activity;
        this.layoutId = layoutId;
        this.clickListeners = clickListeners;
    }

    public void show(View anchor) {
        if (clickListeners.size() > 0) {
            if(popupWindow == null) {
                popupWindow = createPopup();
            }
            showAsDropDown(anchor);
        }
    }

    private void showAsDropDown(final View anchor) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24+ limit the popup height to the space below the anchor
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Height is the screen height minus the anchor's visible bottom; 1920px with the
            // anchor ending at 200 gives 1720px.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(anchor);
    }


    private PopupWindow createPopup() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu_container,
                null);
        ViewGroup menuContent = (ViewGroup) contentView.findViewById(R.id.container);
        LayoutInflater.from(context).inflate(layoutId, menuContent);
        // All top-level children start hidden; collectButtons then reveals only the views that
        // have listeners.
        for (int i = 0; i < menuContent.getChildCount(); ++i) {
            menuContent.getChildAt(i).setVisibility(View.GONE);
        }

        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color
                .transparent));

        // find required buttons and bind listener
        List<View> buttons = collectButtons(contentView);
        // The root view is included too; its id has no listener, so a click on it that reaches
        // onViewClicked only dismisses the popup.
        buttons.add(contentView);
        bindClicks(buttons.toArray(new View[buttons.size()]));

        return popupWindow;
    }

    private List<View> collectButtons(View contentView) {
        List<View> result = new ArrayList<>();
        View buttonView;
        for (int i = 0; i < clickListeners.size(); ++i) {
            // Every key must be an id present in the layout; findViewById returns null otherwise,
            // and setVisibility then throws.
            buttonView = contentView.findViewById(clickListeners.keyAt(i));
            buttonView.setVisibility(View.VISIBLE);
            result.add(buttonView);
        }
        return result;
    }

    @Override
    public void onViewClicked(View v) {
        int viewId = v.getId();
        // SparseArray.get returns null for an id with no entry, which skips straight to the
        // dismiss.
        View.OnClickListener clickListener = clickListeners.get(viewId);
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        popupWindow.dismiss();
    }

}
