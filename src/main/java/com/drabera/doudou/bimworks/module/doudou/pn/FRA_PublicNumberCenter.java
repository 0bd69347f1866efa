/*
 * Public-number center: an ad banner over three horizontal rows for latest, recommended and
 * hottest public numbers. The host fills each row through showLatest, showRecommend or
 * showHottest, which replace that adapter's items list and hide the section when it is empty. Each
 * "more" button opens ACT_PublicNumberList with that row's items, but only when the host is
 * ACT_PublicNumberCenter. The fragment is registered on EventBus only between onResume and
 * onPause, and an "AdList" event redraws the banner. Tapping a single item opens
 * ACT_PublicNumberInfo.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.AppMarketUtils;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 文件描述： 公众号中心界面
 */

public class FRA_PublicNumberCenter extends Fragment implements View.OnClickListener {
  protected ConvenientBanner banner;
  /**
   * 最新、推荐、最热公众号显示控件
   */
  protected RecyclerView latestRecycler, recommendRecycler, hottestRecycler;

  protected View latestLayout, recommendLayout, hottestLayout;

  protected RecyclerViewAdapter latestAdapter, recommendAdapter, hottestAdapter;

  protected View moreLatest, moreRecommend, moreHottest;

  /**
   * Set in onAttach only when the host is ACT_PublicNumberCenter; otherwise it stays null and the
   * "more" buttons do nothing.
   */
  private ACT_PublicNumberCenter parentActivity;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_pn_center, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    latestLayout = view.findViewById(R.id.latest_layout);
    recommendLayout = view.findViewById(R.id.recommend_layout);
    hottestLayout = view.findViewById(R.id.hottest_layout);
    latestRecycler = (RecyclerView) view.findViewById(R.id.latest_recycler_view);
    recommendRecycler = (RecyclerView) view.findViewById(R.id.recommend_recycler_view);
    hottestRecycler = (RecyclerView) view.findViewById(R.id.hottest_recycler_view);
    moreLatest = view.findViewById(R.id.more_latest);
    moreHottest = view.findViewById(R.id.more_hottest);
    moreRecommend = view.findViewById(R.id.more_recommend);
    banner = (ConvenientBanner) view.findViewById(R.id.layout_slider);
    // This single size is used as the gap between items in all three rows.
    int padding = getResources().getDimensionPixelSize(R.dimen.common_padding_double);

    latestRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    latestRecycler.addItemDecoration(new SpacesItemDecoration(padding));
    // Assigning inside the call keeps the adapter reference that the show methods and onClick
    // need.
    latestRecycler.setAdapter(latestAdapter = new RecyclerViewAdapter(getActivity()));

    recommendRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    recommendRecycler.addItemDecoration(new SpacesItemDecoration(padding));
    recommendRecycler.setAdapter(recommendAdapter = new RecyclerViewAdapter(getActivity()));

    hottestRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    hottestRecycler.addItemDecoration(new SpacesItemDecoration(padding));
    hottestRecycler.setAdapter(hottestAdapter = new RecyclerViewAdapter(getActivity()));

    moreHottest.setOnClickListener(this);
    moreLatest.setOnClickListener(this);
    moreRecommend.setOnClickListener(this);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Draws the banner from whatever ad list AppMarketUtils holds now; the "AdList" subscriber
    // redraws it once a requested list arrives.
    AppMarketUtils.getInstance().showBanner(banner, "服务号-广告", "点击服务号广告");
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (getActivity() instanceof ACT_PublicNumberCenter) {
      parentActivity = (ACT_PublicNumberCenter) getActivity();
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    // Registration here and removal in onPause mean "AdList" events are received only while the
    // fragment is resumed.
    EventBus.getDefault().register(this);
    // Requests the ad list through AppMarketUtils.requestAdListIfStale on each resume; its result
    // is shown by showAdListData.
    AppMarketUtils.getInstance().requestAdListIfStale(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  @Subscriber(tag = "AdList", mode = ThreadMode.MAIN)
  public void showAdListData(String event) {
    AppMarketUtils.getInstance().showBanner(banner, "服务号-广告", "点击服务号广告");
  }


  @Override
  public void onClick(View v) {
    if (v == moreHottest) {
      if (parentActivity != null) {
        // Passes the adapter's own items list together with the mode that names the row.
        ACT_PublicNumberList.start(getActivity(), getString(R.string.pn_hottest), hottestAdapter.items, ACT_PublicNumberList.Mode.HOTTEST);
      }
    } else if (v == moreLatest) {
      if (parentActivity != null) {
        ACT_PublicNumberList.start(getActivity(), getString(R.string.pn_latest), latestAdapter.items, ACT_PublicNumberList.Mode.LATEST);
      }
    } else if (v == moreRecommend) {
      if (parentActivity != null) {
        ACT_PublicNumberList.start(getActivity(), getString(R.string.pn_recommend), recommendAdapter.items, ACT_PublicNumberList.Mode.RECOMMEND);
      }
    }
  }

  /**
   * A null list is treated as empty. For example, showHottest(null) clears the row and sets
   * hottestLayout to GONE, while three items refill it and make it VISIBLE.
   */
  public void showHottest(List<PublicNumberBean> items) {
    if (items == null) {
      items = Collections.emptyList();
    }
    // items is private to the nested adapter, but Java lets the enclosing class reach it directly.
    hottestAdapter.items.clear();
    hottestAdapter.items.addAll(items);
    hottestAdapter.notifyDataSetChanged();
    hottestLayout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
  }

  public void showLatest(List<PublicNumberBean> items) {
    if (items == null) {
      items = Collections.emptyList();
    }
    latestAdapter.items.clear();
    latestAdapter.items.addAll(items);
    latestAdapter.notifyDataSetChanged();
    latestLayout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
  }

  public void showRecommend(List<PublicNumberBean> items) {
    if (items == null) {
      items = Collections.emptyList();
    }
    recommendAdapter.items.clear();
    recommendAdapter.items.addAll(items);
    recommendAdapter.notifyDataSetChanged();
    recommendLayout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
  }

  /**
   * Every item gets space on its right and only the first also on its left, so with space 16 the
   * row starts with 16 and every gap, including the trailing one, is 16.
   */
  private static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
      this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.right = space;
      // getChildLayoutPosition is used so the first item is recognised by adapter position, not by
      // which child view it is.
      int layoutPosition = parent.getChildLayoutPosition(view);
      if (layoutPosition == 0) {
        outRect.left = space;
      }
    }
  }

  /**
   * Adapter for one horizontal row. Its items list is filled and refreshed from the fragment's
   * show methods.
   */
  private static class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.Holder> {
    private LayoutInflater inflater;

    public RecyclerViewAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }


    private List<PublicNumberBean> items = new ArrayList<>();

    /**
     * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder.
     */
    public Holder createHolder(ViewGroup parent, int viewType) {
      return new Holder(inflater.inflate(R.layout.item_pn_center, parent, false));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    public void bindHolder(Holder holder, int position) {
      holder.bind(items.get(position));
    }

    @Override
    public void onBindViewHolder(Holder viewHolder, int position) {
      bindHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
      private PublicNumberBean bean;
      private ImageView image;
      private TextView text;

      public Holder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
        text = (TextView) itemView.findViewById(R.id.text);
      }

      /**
       * The bean is stored on each bind, so a recycled holder opens the item it currently shows.
       */
      public void bind(PublicNumberBean bean) {
        ImageLoader.load(bean.getPicUrl(), image, bean.getPublicNumName());
        text.setText(bean.getPublicNumName());
        itemView.setOnClickListener(this);
        this.bean = bean;
      }

      @Override
      public void onClick(View v) {
        // bean is null until the first bind, so an early click does nothing.
        if (bean != null) {
          ACT_PublicNumberInfo.start(v.getContext(), bean);
        }
      }
    }

    public interface OnItemClickListener {
    }
  }
}
