/*
 * Shows one supervision entry as a rounded card. The constructor inflates the card layout into
 * itself and binds the title views. setSuperviseData then stores the entry and fills one of two
 * view stubs: an empty panel or a list of the entry's children. The stored entry is later read by
 * the three click handlers, which open web pages on a fixed server. Each stub can be inflated only
 * once, so the card expects a single setSuperviseData call.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.workbench.adapter.CardBimRecyclerAdapter;
import com.drabera.doudou.bimworks.module.workbench.data.BimDoData;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

@Deprecated
public class SuperviseCard extends CardView {
  private TextView emptyScanButton;
  private CardBimRecyclerAdapter adapter;
  private int status = 0;
  @BindView(R.id.workbench_card_bim_title_more_view) ImageView mMoreView;
  @BindView(R.id.workbench_card_bim_view_stub) ViewStub mBimDataStub;
  @BindView(R.id.workbench_card_bim_empty_view_stub) ViewStub mBimEmptyStub;
  @BindView(R.id.workbench_card_bim_title_type_name_view) TextView mBimTypeNameView;
  @BindView(R.id.workbench_card_bim_title_line_view) View mTitleLine;
  @BindView(R.id.workbench_card_bim_title_name_view) TextView mBimNameView;
  /**
   * Stays null until inflateRecyclerView runs, so setupRecyclerView must come after it.
   */
  private RecyclerView recyclerView;
  private Context context;
  private RecyclerView.ItemDecoration itemDecoration;
  /**
   * Null until setSuperviseData runs. The click handlers check it for null because a click can
   * arrive before any data is set.
   */
  private BimDoData data;

  public SuperviseCard(Context context){
    this(context, null);
  }
  public SuperviseCard(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  public SuperviseCard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // With attachToRoot true, inflate returns this card itself, so the bind below finds the title
    // views among the card's own children.
    View views = LayoutInflater.from(this.context).inflate(R.layout.view_workbench_bim_card, this, true);
    // Converts 5 dp to pixels so the corner radius looks the same at every screen density.
    setRadius(DensityUtil.dp2px(this.context, 5.0F));
    // Must follow the inflate, because the bound views exist only once the layout is attached.
    ButterKnife.bind(this, views);
  }

  @OnClick(R.id.workbench_card_bim_title_more_view)
  void onMore(){
    // The fallback page opens when there is no data or its type path is empty. Otherwise the
    // server prefix is joined to the type path, the same page onTypeClick opens.
    String url = "http://203.0.113.10:99/more_duban.html";
    if (data != null && !TextUtils.isEmpty(data.getTypeUrl())) {
      url = "http://203.0.113.10:99" + data.getTypeUrl();
    }
    ACT_OpenWebUrl.open(context, url, false);
  }

  /**
   * data must be non-null, since getType is called on it directly. A null type shows the empty
   * panel with the default title. A type with no children shows the empty panel, then binds the
   * title. This order lets a parent name replace the default text set by inflateEmptyView.
   */
  public void setSuperviseData(BimDoData data) {
    this.data = data;
    if (data.getType() != null) {
      if (ListUtil.isEmpty(data.getChildren())) {
        inflateEmptyView();
        bindTitle(data);
      } else {
        inflateRecyclerView();
        setupRecyclerView(data);
      }
    } else {
      inflateEmptyView();
    }
  }

  private void setupRecyclerView(BimDoData data) {
    // Binds the title before the list, so the header is filled even if the adapter setup fails.
    bindTitle(data);
    // Builds a new adapter over the children on each call.
    adapter = new CardBimRecyclerAdapter(context, data.getChildren());
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    // The decoration is added only once, so a later setup does not stack a second divider. The
    // adapter provides both the divider paint and its margins.
    if (itemDecoration == null) {
      itemDecoration = new HorizontalDividerItemDecoration.Builder(context).paintProvider(
          adapter)
          .marginProvider(adapter).build();
      recyclerView.addItemDecoration(itemDecoration);
    }
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  /**
   * Fields that are null or empty leave the current text untouched. The title divider line is
   * shown only when a type name is present.
   */
  private void bindTitle(BimDoData data) {
    if (!TextUtils.isEmpty(data.getParentName())) {
      mBimNameView.setText(data.getParentName());
    }
    if (!TextUtils.isEmpty(data.getTypeName())) {
      mTitleLine.setVisibility(View.VISIBLE);
      mBimTypeNameView.setText(data.getTypeName());
    }
  }

  private void inflateRecyclerView() {
    // ViewStub.inflate swaps the stub for its layout and returns the new view. A second call on
    // the same stub throws, because the stub no longer has a parent.
    View view = mBimDataStub.inflate();
    recyclerView = (RecyclerView) view.findViewById(R.id.workbench_card_bim_recycler_view);
  }

  private void inflateEmptyView() {
    View view = mBimEmptyStub.inflate();
    emptyScanButton =
        (TextView) view.findViewById(R.id.workbench_card_bim_empty_scan_button);
    // Sets the default title first. bindTitle may overwrite it afterwards with the parent name.
    mBimNameView.setText(context.getString(R.string.workbench_bim_title_text));
    emptyScanButton.setOnClickListener(
        view1 -> ACT_OpenWebUrl.open(context, "http://203.0.113.10:99/more_duban.html", false));
  }

  @OnClick(R.id.workbench_card_bim_title_name_view)
  void onNameClick() {
    // Unlike onMore, does nothing when there is no data or no parent path.
    if (data != null && !TextUtils.isEmpty(data.getParentUrl())) {
      String url = "http://203.0.113.10:99" + data.getParentUrl();
      ACT_OpenWebUrl.open(context, url, false);
    }
  }
  @OnClick(R.id.workbench_card_bim_title_type_name_view)
  void onTypeClick() {
    // Does nothing without data or a type path.
    if (data != null && !TextUtils.isEmpty(data.getTypeUrl())) {
      String url = "http://203.0.113.10:99" + data.getTypeUrl();
      ACT_OpenWebUrl.open(context, url, false);
    }
  }
}
