/*
 * Lets the user search contacts and groups by keyword and forward a pending message, file record
 * or local file to the tapped result. A static starter puts the payload and an integer type into
 * the launch intent. initViews unpacks them and wires the list adapter, the presenter and the
 * search field, and each tap opens a ForwardDialog with the single chosen session and the payload.
 * Typing starts a live search and the keyboard search key starts a submitted one; the searching
 * and searchSubmitted flags decide when old rows are cleared and when the keyboard is hidden. A
 * ForwardEvent posted on EventBus closes the screen.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardDialog;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardEvent;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

/**
 * Serves as its own TextWatcher for the search field and as the contract's View that receives the
 * presenter's results.
 */
public class ForwardSearchActivity extends BaseActivity implements TextWatcher, ForwardSearchContract.View {

    private FSearchAdapter adapter;
    private FSPresenter presenter;

    @BindView(R.id.et_search)
    EditText mSearchEdt;
    @BindView(R.id.rv_search_result)
    RecyclerView mSearchResultRv;
    @BindView(R.id.iv_search_clear)
    ImageView mIvClean;
    @BindView(R.id.tv_search_cancel)
    TextView mTvCancel;
    private InputMethodManager inputMethodManager;

    /**
     * A starter fills one of these three payloads, and all three go to ForwardDialog together with
     * forwardType.
     */
    private Message forwardMessage;

    private FileModel forwardFileModel;

    private File forwardFile;
    /**
     * Read from the intent's type extra, or 0 when that extra is absent; each starter sets its own
     * code (1, 2, 3, 5 or 6).
     */
    private int forwardType;

    /**
     * Created on the first tap and reused for later taps.
     */
    private ForwardDialog forwardDialog;

    /**
     * Each starter puts its payload under its own extra key along with a type code, and initViews
     * reads those keys back. Messages and file records are wrapped with Parceler.
     */
    public static void startForwardMessage(Context context, Message message) {
        Intent intent = new Intent(context, ForwardSearchActivity.class);
        intent.putExtra("forwardMessage", Parcels.wrap(message));
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void startForwardMessageType6(Context context, Message message) {
        Intent intent = new Intent(context, ForwardSearchActivity.class);
        intent.putExtra("forwardMessage", Parcels.wrap(message));
        intent.putExtra("type", 6);
        context.startActivity(intent);
    }

    public static void startForwardMessageType5(Context context, Message message) {
        Intent intent = new Intent(context, ForwardSearchActivity.class);
        intent.putExtra("forwardMessage", Parcels.wrap(message));
        intent.putExtra("type", 5);
        context.startActivity(intent);
    }

    public static void startForwardFileModel(Context context, FileModel fileModel) {
        Intent intent = new Intent(context, ForwardSearchActivity.class);
        intent.putExtra("forwardFileModel", Parcels.wrap(fileModel));
        intent.putExtra("type", 2);
        context.startActivity(intent);

    }

    /**
     * Only the path string is sent; initViews rebuilds the File from it and leaves forwardFile
     * null when the path is empty.
     */
    public static void startForwardFile(Context context, File file) {
        Intent intent = new Intent(context, ForwardSearchActivity.class);
        intent.putExtra("forwardFile", file.getPath());
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_search);
        ButterKnife.bind(this);
        // Used to hide the soft keyboard on cancel, on a submitted search and when the screen
        // closes.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
    }

    private void initViews() {

        // Registers so that finishActivity runs whenever a ForwardEvent is posted.
        EventBus.getDefault().register(this);

        forwardMessage = Parcels.unwrap(getIntent().getParcelableExtra("forwardMessage"));

        forwardFileModel = Parcels.unwrap(getIntent().getParcelableExtra("forwardFileModel"));
        String filePath = getIntent().getStringExtra("forwardFile");
        if (!TextUtils.isEmpty(filePath)) {
            forwardFile = new File(filePath);
        }
        forwardType = getIntent().getIntExtra("type", 0);

        mSearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mSearchResultRv.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new FSearchAdapter();
        mSearchResultRv.setAdapter(adapter);
        // A tap forwards straight to the tapped session; the position and selection flag are not
        // used.
        adapter.setOnItemClickCallback((session, position, isSelect) -> forwardToSession(session));
        presenter = new FSPresenter(this);
        mSearchEdt.addTextChangedListener(this);
        // On the keyboard search action, a non-empty query clears the list at once and sets
        // searchSubmitted so that onSearchFinished hides the keyboard. searching is reset because
        // the list has already been cleared. The action is consumed even when the query is empty.
        mSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = v.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    searching = false;
                    searchSubmitted = true;
                    adapter.clearItems();
                    presenter.search(query);
                    adapter.setKeyword(query);
                    return true;
                }
                return true;
            }
            return false;
        });
        bindClicks(mTvCancel, mIvClean);
    }

    /**
     * Hides the keyboard and drops focus before finishing. RESULT_OK is set only when the event
     * has both finish and refresh true; otherwise the caller gets the default result.
     */
    @Subscribe
    public void finishActivity(ForwardEvent forwardEvent) {
        inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
        mSearchEdt.clearFocus();
        mSearchEdt.setFocusable(false);
        if (forwardEvent.finish && forwardEvent.refresh){
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Cancel goes through onBackPressed so the keyboard is hidden as well. Clearing the text fires
     * afterTextChanged, which empties the list and hides the clear icon.
     */
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v == mTvCancel) {
            onBackPressed();
        } else if (v == mIvClean) {
            mSearchEdt.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
        super.onBackPressed();
    }

    @Override
    public void refresh() {

    }

    public void onNoResults() {

    }

    /**
     * Results can arrive in several calls. The first call after a typed query clears the previous
     * query's rows, and later calls only append.
     */
    @Override
    public void showUserResults(List<SearchItem<User>> userSearchItems) {
        if (searching) {
            searching = false;
            adapter.clearItems();
        }
        mSearchResultRv.setVisibility(View.VISIBLE);
        adapter.addUserItems(userSearchItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the same clearing rule as showUserResults, then appends the room rows.
     */
    @Override
    public void showRoomResults(List<SearchItem<Room>> roomSearchItems) {
        if (searching) {
            searching = false;
            adapter.clearItems();
        }
        mSearchResultRv.setVisibility(View.VISIBLE);
        adapter.addRoomItems(roomSearchItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * searching means a live search is pending and its first callback must clear old rows.
     * searchSubmitted means the query came from the search key, so the keyboard is hidden when
     * that search finishes.
     */
    private boolean searching = false;
    private boolean searchSubmitted = false;

    /**
     * Also clears when no result callback came, so rows from the previous query do not remain. The
     * keyboard is hidden only for submitted searches.
     */
    @Override
    public void onSearchFinished() {
        if (searching) {
            searching = false;
            adapter.clearItems();
        }
        if (adapter.getItemCount() == 0) {
            onNoResults();
        }
        if (searchSubmitted) {
            inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
        }
    }

    /**
     * A null session only shows a toast. Otherwise the session is wrapped in a one-element list,
     * because the dialog takes a list, and the dialog is shown with every payload field.
     */
    private void forwardToSession(Session session) {

        if (session == null) {
            Toast.makeText(this, getString(R.string.need_forward_person), Toast.LENGTH_SHORT).show();
            return;
        }
        if (forwardDialog == null) {
            forwardDialog = new ForwardDialog(this);
        }
        List<Session> sessions = new ArrayList<>();
        sessions.add(session);

        forwardDialog.setForwardData(sessions, forwardMessage, forwardFileModel, forwardFile, forwardType, null);
        forwardDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each edit runs a live search on the trimmed text; text that is blank after trimming clears
     * the list and the keyword instead. The clear icon follows the raw text, so an input of "  "
     * empties the list but still shows the icon.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String query = mSearchEdt.getText().toString().trim();
        if (!TextUtils.isEmpty(query)) {
            searching = true;
            searchSubmitted = false;
            presenter.search(query);
            adapter.setKeyword(query);
        } else {
            adapter.clearItems();
            adapter.setKeyword("");
        }
        if (!TextUtils.isEmpty(s)) {
            mIvClean.setVisibility(View.VISIBLE);
        } else {
            mIvClean.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {

    }
}
