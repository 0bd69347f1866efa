/*
 * Searches, in memory, a list of rooms handed over in the start intent, and lets the user open or
 * join a match. Each text change in the search field is trimmed, lowercased and passed with the
 * room list to RoomListFindPresenter, which calls back showSearchResults. The keyboard search
 * action runs the same search but marks it as submitted, so the results also hide the keyboard.
 * Tapping a result opens its chat, or for an unjoined room asks the presenter to join it. A
 * successful join marks the row and opens the chat.
 */
package com.drabera.doudou.bimworks.module.team.discussfind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.discussGroup.DiscussListAdapter;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.List;

import org.parceler.Parcels;

import rx.Subscription;
import rx.functions.Action1;

public class DiscussFindActivity extends BaseActivity implements DiscussListAdapter.OnItemClickLitener, RoomListFindContract.View {

    @BindView(R.id.files)
    LinearLayout mLyFiles;
    @BindView(R.id.no_file)
    LinearLayout mLyNoFiles;
    @BindView(R.id.clear)
    ImageView mIvClear;
    @BindView(R.id.search)
    EditText mEtSearch;
    @BindView(R.id.file_search_list)
    RecyclerView mRcRoomList;
    @BindView(R.id.find_cancel)
    TextView mtvCancel;

    private DiscussListAdapter adapter;       //适配器
    private List<Room> rooms; //房间列表数据
    private int searchType = 0;
    private RoomListFindPresenter presenter;

    //===============搜索监听
    private Subscription searchSubscription; //编辑框输入的监听通知
    /**
     * submitted is set only by the keyboard search action and is reset by the next non-empty text
     * change.
     */
    private boolean searching = false;         //正在搜索
    private boolean submitted = false;         //已经提交了

    private InputMethodManager inputMethodManager;

    public interface OnDismissLitener {
    }

    public DiscussFindActivity() {
    }

    /**
     * The list travels Parceler-wrapped under "rooms"; type is read back into searchType.
     */
    public static void start(Context context, List<Room> files, int type) {
        Intent intent = new Intent(context, DiscussFindActivity.class);
        intent.putExtra("rooms", Parcels.wrap(files));
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file_find);
        ButterKnife.bind(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initIntentData();
        initViews();

        showKeyboardDelayed();
    }

    //延迟500毫秒显示键盘
    private void showKeyboardDelayed() {
        final long keyboardDelayedMilis = 500;
        Handler handler = new Handler();
        // The Handler is created on the UI thread, so the runnable runs there 500 ms later; the
        // field is made focusable before requestFocus so it can take focus for showSoftInput.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(mEtSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        }, keyboardDelayedMilis);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initIntentData() {
        Parcelable parcelExtra = getIntent().getParcelableExtra("rooms");
        rooms = Parcels.unwrap(parcelExtra);
        searchType = getIntent().getIntExtra("type", 0);

        // Without rooms the screen is closing, yet onCreate still runs initViews; the presenter
        // returns early on a null list, so no results are shown.
        if (rooms == null){
            ToastUtil.showShortRes(this, R.string.team_para_error);
            this.finish();
        }
    }

    /**
     * The presenter is created first because both listeners below call it.
     */
    private void initViews() {
        presenter = new RoomListFindPresenter(this);

        //搜索输入框
        searchSubscription = RxTextView.afterTextChangeEvents(mEtSearch).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                // Example: typing "  Team A " searches for "team a"; an empty field clears the
                // list, hides the results panel and hides the clear icon.
                Editable query = textViewAfterTextChangeEvent.editable();
                if (query != null) {
                    final String queryStr = query.toString().trim().toLowerCase();
                    boolean hasSearchContent = !TextUtils.isEmpty(queryStr);

                    if (hasSearchContent) {
                        searching = true;
                        submitted = false;

                        presenter.search(queryStr, rooms);
                    } else {
                        clearSearchResults();
                    }
                    mIvClear.setVisibility(hasSearchContent ? View.VISIBLE : View.GONE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        }, new EmptyAction());

        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    String searchstr = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(searchstr)) return true;

                    // A blank field consumes the action without searching. Otherwise the old
                    // results are cleared first, and submitted makes showSearchResults hide the
                    // keyboard again when the new list arrives.
                    searching = false;
                    submitted = true;

                    //隐藏键盘
                    inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                    clearSearchResults();

                    //查询数据
                    presenter.search(searchstr, rooms);

                    return true;
            }
            // Other editor actions return false and are left to the default handling.
            return false;
        });

        LinearLayoutManager fileListLlm = new LinearLayoutManager(this);
        adapter = new DiscussListAdapter(0);
        adapter.setOnItemClickListener(this);
        mRcRoomList.setLayoutManager(fileListLlm);
        // After the adapter is attached, change animations are turned off so rebinding a changed
        // row does not cross-fade.
        mRcRoomList.setAdapter(adapter);
        ((SimpleItemAnimator) mRcRoomList.getItemAnimator()).setSupportsChangeAnimations(false);

        bindClicks(mIvClear, mtvCancel);
    }

    /**
     * 清空搜索响应
     */
    private void clearSearchResults() {
        // The text listener is subscribed before the adapter is created, so this can run while
        // adapter is still null.
        if (adapter != null) adapter.clearRooms();
        mLyFiles.setVisibility(View.GONE);
    }

    @Override
    public void onViewClick(View v) {
        if (v == mIvClear) {
            // Emptying the text fires the text-change listener, which clears the results and hides
            // this icon.
            mEtSearch.setText("");
            return;
        } else if (v == mtvCancel) {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);

            finish();
        }
    }

    @Override
    public void showSearchResults(List<Room> rooms) {
        // A null or empty list shows the no-results layout instead of the list.
        if (rooms != null && rooms.size() > 0) {
            adapter.setRooms(rooms);
            mLyFiles.setVisibility(View.VISIBLE);
            mLyNoFiles.setVisibility(View.GONE);
        } else {
            mLyFiles.setVisibility(View.GONE);
            mLyNoFiles.setVisibility(View.VISIBLE);
        }

        if (submitted) {
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }

    @Override
    public void showRoomAdded(Room room) {
        ToastUtil.showShortRes(this, R.string.team_discuss_add_succ);
        adapter.markJoined(room.getGroupId());
        ChatActivity.launchRoomFromTeam(this, room);
    }

    @Override
    public void showAddError(String error) {
        ToastUtil.showShort(this, getString(R.string.team_discuss_add_fail, error));
    }

    @Override
    public void onItemClick(int pos, Room item) {
        // Unjoined rooms are joined only when isAd is true, with an empty string as the second
        // argument. Joined rooms open the chat directly.
        if (item.isUnJoin()) {
            if (AppManager.getInstance().isAd()) {
                presenter.joinRoom(item, "");
            }
        } else {
            ChatActivity.launchRoomFromTeam(this, item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //隐藏键盘
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hides the keyboard in case it is still showing as the screen goes away.
        inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }
}
