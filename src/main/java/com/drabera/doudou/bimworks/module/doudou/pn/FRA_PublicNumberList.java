/*
 * List of public numbers that can be grouped by first letter, with a SideBar for jumping to a
 * letter, both controlled by the newInstance argument. A host activity implementing ListCallback
 * receives taps and load-more requests for the next 10 items after the rows shown. Without such a
 * host, loading at the end is disabled. The host pushes rows with replaceData, or with appendData,
 * which skips ids already listed. The adapter is created in onActivityCreated, so data can only be
 * pushed after that point.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.BaseAdapterHelper;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.QuickAdapter;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshListener;
import com.drabera.doudou.bimworks.util.HanziToPinyin;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件描述： 服务号列表界面
 */

public class FRA_PublicNumberList extends Fragment implements AdapterView.OnItemClickListener {
  private ListView listView;
  private PublicNumberAdapter adapter;
  private SideBar sideBar;
  private ListCallback callback;
  private boolean showSideBar = false;
  private MaterialRefreshLayout refreshLayout;
  /**
   * Stored so a setLoadMoreDisabled call made before the view exists is still applied in
   * onViewCreated.
   */
  private boolean loadMoreDisabled = false;

  public static FRA_PublicNumberList newInstance(boolean showSideBar) {
    FRA_PublicNumberList list = new FRA_PublicNumberList();
    Bundle args = new Bundle();
    args.putBoolean("ARG_Show_SideBar", showSideBar);
    list.setArguments(args);
    return list;
  }

  /**
   * When the view already exists the mode changes at once; otherwise onViewCreated applies the
   * stored flag.
   */
  void setLoadMoreDisabled(boolean disabled) {
    this.loadMoreDisabled = disabled;
    if (refreshLayout != null) {
      refreshLayout.setMode(disabled ? MaterialRefreshLayout.Mode.DISABLED : MaterialRefreshLayout.Mode.PULL_FROM_END);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (getActivity() instanceof ListCallback) {
      callback = (ListCallback) getActivity();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Read with the same key that newInstance writes; without arguments the sidebar stays
      // hidden.
      showSideBar = bundle.getBoolean("ARG_Show_SideBar");
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_pn_list, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    listView = (ListView) view.findViewById(R.id.listview);
    listView.setEmptyView(view.findViewById(R.id.empty));
    sideBar = (SideBar) view.findViewById(R.id.sidebar);
    sideBar.setTextView((TextView) view.findViewById(R.id.dialog));
    sideBar.setVisibility(showSideBar ? View.VISIBLE : View.GONE);
    refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh_layout);
    refreshLayout.setLoadNoFull(true);
    // onAttach runs before onViewCreated, so callback is already known here and decides whether
    // loading at the end is allowed.
    refreshLayout.setMode(callback != null ? MaterialRefreshLayout.Mode.PULL_FROM_END : MaterialRefreshLayout.Mode.DISABLED);

    // An earlier setLoadMoreDisabled(true) overrides the callback-based mode.
    if (loadMoreDisabled) {
      refreshLayout.setMode(MaterialRefreshLayout.Mode.DISABLED);
    }
    refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
      @Override
      public void onRefresh(MaterialRefreshLayout view) {
        view.finishRefresh();
      }

      @Override
      public void onLoadMore(MaterialRefreshLayout view) {
        if (callback != null) {
          // Asks for the rows after those shown, e.g. with 30 rows, onLoadMore(30, 10).
          int offset = adapter.getCount();
          callback.onLoadMore(offset, 10);
        } else {
          // Without a callback nothing will answer, so the loading indicator is stopped at once.
          view.finishLoadMore();
        }
      }
    });
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // showSideBar also controls the letter headers drawn by the adapter.
    adapter = new PublicNumberAdapter(getContext(), R.layout.item_pn_sort_listview, showSideBar);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    if (showSideBar) {
      sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
          // The sidebar letter's first character is matched against each row's section, and -1
          // means no row has that section, so the scroll position is left as it is.
          int position = adapter.getPositionForSection(s.charAt(0));
          if (position != -1) {
            listView.setSelection(position);
          }
        }
      });
    }

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (callback != null) {
      PublicNumberBean bean = (PublicNumberBean) parent.getItemAtPosition(position);
      callback.onPublicNumberSelected(bean);
    }
  }


  public void replaceData(List<PublicNumberBean> data) {
    // Loading is finished in both replaceData and appendData, so the indicator stops even when
    // data is null.
    refreshLayout.finishLoadMore();
    if (data == null) {
      data = Collections.emptyList();
    }
    adapter.replaceAll(data);
  }

  public void appendData(List<PublicNumberBean> data) {
    refreshLayout.finishLoadMore();
    if (data == null) {
      return;
    }
    // Ids already in the adapter are collected first, so rows from a page that repeat a listed id
    // are not added again.
    List<String> ids = new ArrayList<>();
    for (PublicNumberBean item : adapter.getData()) {
      ids.add(item.getPublicNumID());
    }
    for (PublicNumberBean item : data) {
      if (ids.contains(item.getPublicNumID())) {
        continue;
      }
      adapter.addItem(item);
    }
  }

  private static class PublicNumberAdapter extends QuickAdapter<PublicNumberBean> {
    /**
     * The constructor always overwrites this default.
     */
    private boolean showCatalog = true;

    public PublicNumberAdapter(Context context, int layoutResId, boolean showCatalog) {
      super(context, layoutResId);
      this.showCatalog = showCatalog;
    }

    private boolean isShowCatalog() {
      return showCatalog;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PublicNumberBean item) {
      // A letter header is shown when a row's section differs from the row above it, and a divider
      // line otherwise. With names under A, A, B, the headers appear on rows 0 and 2.
      if (isShowCatalog()) {
        final int section = getSectionFor(item);
        final int position = helper.getPosition();
        int prevSection = position > 0 ? getSectionFor(getItem(position - 1)) : -1;
        if (section != prevSection) {
          helper.setVisible(R.id.text_catalog, true);
          helper.setVisible(R.id.layout_line, false);
          // The section value is displayed as the character with that code.
          helper.setText(R.id.text_catalog, Character.toString((char) section));
        } else {
          helper.setVisible(R.id.text_catalog, false);
          helper.setVisible(R.id.layout_line, true);
        }
      } else {
        helper.setVisible(R.id.text_catalog, false);
        // Without headers, every row except the first gets a divider line above it.
        helper.setVisible(R.id.layout_line, helper.getPosition() > 0);
      }
      helper.setText(R.id.text_contact_name, item.getPublicNumName());
      helper.setVisible(R.id.text_contact_dis, false);
      final ImageView imageView = helper.getView(R.id.image_contact_head);
      ImageLoader.load(item.getPicUrl(), imageView, item.getPublicNumName());
    }

    /**
     * A linear scan that returns the first row in the section, or -1 if none matches.
     */
    public int getPositionForSection(int section) {
      int count = data.size();
      for (int i = 0; i < count; i++) {
        PublicNumberBean item = getItem(i);
        int s = getSectionFor(item);
        if (section == s) {
          return i;
        }
      }
      return -1;
    }

    private int getSectionFor(PublicNumberBean bean) {
      return HanziToPinyin.indexLetter(bean.getPublicNumName());
    }

    public List<PublicNumberBean> getData() {
      // Returns the adapter's own list, which appendData reads to collect existing ids.
      return data;
    }
  }

  /**
   * Implemented by the host activity to page in more rows and to receive the tapped public number.
   */
  public interface ListCallback {

    void onLoadMore(int offset, int limit);

    void onPublicNumberSelected(PublicNumberBean bean);
  }

}
