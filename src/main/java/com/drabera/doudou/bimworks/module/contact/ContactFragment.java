/*
 * Shows the user's contacts in a swipe-to-refresh list with an alphabet side bar and opens other
 * screens when rows, headers and toolbar items are tapped. onCreate builds the adapter and
 * presenter and starts a load before any view exists, and onRootViewReady later attaches that
 * adapter and the listeners to the bound views. The presenter reports back through the
 * ContactContract.View callbacks to fill the adapter, show or hide the progress bar and report
 * deletions. The "contact_is_refresh" preference is shared with the presenter: it is set on
 * pull-to-refresh or after a phone upload and cleared once contacts are shown, and it decides
 * whether the next load uses local or server contacts.
 */
package com.drabera.doudou.bimworks.module.contact;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.card.list.CardListActivity;
import com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.MyColleagueActivity;
import com.drabera.doudou.bimworks.module.doudou.pn.ACT_PublicNumberMyList;
import com.drabera.doudou.bimworks.module.friend.SearchFriendActivity;
import com.drabera.doudou.bimworks.module.newsearch.SearchNewActivity;
import com.drabera.doudou.bimworks.module.team.TeamMainActivity;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.widget.SideBar;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ContactFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ContactAdapter.RcItemClickListener, ContactContract.View, SideBar.OnTouchingLetterChangedListener {
    /**
     * Created in initComponents during onCreate, so it already exists when onRootViewReady
     * attaches it to the RecyclerView.
     */
    private ContactAdapter adapter;
    private ContactPresenter presenter;
    @BindView(R.id.contact_search)
    View mSearchBar;
    @BindView(R.id.contacts_rc)
    RecyclerView mContactsRc;
    @BindView(R.id.contacts_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.contacts_side_bar)
    SideBar mSideBar;
    @BindView(R.id.contacts_side_sw)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.contacts_side_bar_tv)
    TextView mSideText;
    private ToolbarUI toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onRootViewReady(View rootView) {
        // The toolbar must be built before bindClicks below uses its right text view, because
        // onViewClick compares clicks against that same view instance.
        toolbar = new ToolbarUI(rootView);
        toolbar.setStyle(ToolbarUI.ToolbarStyle.TITLE_LEFT);
        toolbar.setTitle(getString(R.string.mail_list));
        toolbar.setRightText(getString(R.string.add));
        // Depends on initComponents having run in onCreate; otherwise a null adapter would be
        // attached and the listener call below would fail.
        mContactsRc.setAdapter(adapter);
        mContactsRc.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSideBar.setOnTouchingLetterChangedListener(this);
        mSideBar.setTextView(mSideText);
        mRefreshLayout.setEnabled(true);
        adapter.setOnItemClickListener(this);
        // Both views send their clicks to onViewClick, which tells them apart by reference.
        bindClicks(mSearchBar, toolbar.getRightTextView());
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getRightTextView()) {
            CollectionApiUtil.reportEvent("click_con-add");
            SearchFriendActivity.start(getActivity());
        } else if (view == mSearchBar) {
            CollectionApiUtil.reportEvent("click_con-search");
            SearchNewActivity.start(getActivity());
        }
    }

    /**
     * Adapter positions count the header rows that sit above the users, so the section index is
     * shifted by getHeaderCount. For example, with 4 headers and a section at 2, the list scrolls
     * to row 6. An offset of 0 puts that row at the top instead of just making it visible. When no
     * section matches, the return is -1; only a letter containing "#" then scrolls to the top, and
     * any other letter leaves the list where it is.
     */
    @Override
    public void onTouchingLetterChanged(String firstLetter) {
        int headerCount = adapter.getHeaderCount();
        int position = 0;
        if (adapter != null) {
            position = adapter.getPositionForSection(firstLetter.charAt(0));
        }
        if (position != -1) {
            mContactsRc.scrollToPosition(position + headerCount);
            ((LinearLayoutManager) mContactsRc.getLayoutManager()).scrollToPositionWithOffset(position + headerCount, 0);
        } else if (firstLetter.contains("#")) {
            mContactsRc.scrollToPosition(0);
        }
    }

    @Override
    public void onTeamClick() {
        Intent intent = new Intent(getActivity(), TeamMainActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onColleaguesClick() {
        Intent intent = new Intent(getActivity(), MyColleagueActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Robot users open a chat directly. Everyone else opens their profile.
     */
    @Override
    public void onItemClick(View view, int position, User user) {
        CollectionApiUtil.reportEvent("click_con-recentl");
        if (user.isRobot()) {
            ChatActivity.launchUser(getActivity(), user);
        } else {
            UserInfoActivity.startWithUser(getActivity(), user);
        }
    }


    @Override
    public void onItemLongClick(int position, User user) {
        showDeleteDialog(position, user);
    }

    @Override
    public void onPhoneClick() {
        CollectionApiUtil.reportEvent("click_con-connections");
        CardListActivity.start(getActivity());
    }

    @Override
    public void onServiceNumberClick() {
        CollectionApiUtil.reportEvent("click_con-servicenum");
        startActivity(new Intent(getActivity(), ACT_PublicNumberMyList.class));
    }

    /**
     * The presenter may answer after the view is unbound or the fragment is detached, so both
     * cases return without touching the adapter.
     */
    @Override
    public void showContacts(List<User> result) {
        if (mRefreshLayout == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        adapter.setData(result);
        // Clearing the flag makes the next loadContacts show the local list instead of paging from
        // the server.
        PrefUtil.create(getActivity()).putBoolean("contact_is_refresh", false);

    }

    @Override
    public void onContactRemoved(String message) {
        Toast.makeText(getActivity(), getString(R.string.remove_contact_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Always shows the fixed removal-failure text; the error string passed in is not displayed.
     */
    @Override
    public void showError(String error) {
        Toast.makeText(getActivity(), getString(R.string.remove_contact_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPhonesUploaded() {
        // Makes the next loadContacts skip the local list and fetch from the server.
        PrefUtil.create(getActivity()).putBoolean("contact_is_refresh", true);
    }

    /**
     * The isAd flag only picks the adapter's boolean option. The presenter gets this fragment as
     * its view, so every callback lands here.
     */
    public void initComponents() {
        adapter = AppManager.getInstance().isAd() ? new ContactAdapter(getActivity(), true) : new ContactAdapter(getActivity(), false);
        presenter = new ContactPresenter(this, getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initComponents must come first because loadContacts uses the presenter it creates. The
        // load starts before views are bound, which is why the view callbacks check for null
        // views.
        initComponents();
        presenter.loadContacts();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        CollectionApiUtil.reportEvent("Contacts");
    }

    /**
     * When the user confirms, the server delete is requested and the row is removed from the
     * adapter straight away, before the server replies; the result arrives later through
     * onContactRemoved or showError. Cancelling only dismisses the dialog.
     */
    public void showDeleteDialog(final int position, final User user) {
        MaterialDialogUtil.createThemedDialogBuilder(getActivity())
                .content(getString(R.string.are_you_sure) + user.getName() + getString(R.string.delete_contact))
                .positiveText(getString(R.string.sure))
                .negativeText(getString(R.string.cancle))
                .cancelListener((DialogInterface.OnCancelListener) dialog -> {
                    dialog.dismiss();
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.onContactSelected(user);
                        adapter.removeUser(position, user);
                    }
                })
                .build().show();
    }

    @Override
    public void showToast(String error) {

    }

    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void readContacts() {
    }

    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void showPermissionDenied() {
        Toast.makeText(getActivity(), getString(R.string.need_contact_permission), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher turn the grant results into readContacts or showPermissionDenied.
        ContactFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The presenter calls this at the start of each load. It makes the progress bar visible only
     * while the adapter is empty, so reloading over an existing list shows no spinner.
     */
    @Override
    public void hideLoading() {
        if (adapter.getItemCount() <= 0 && mProgressBar != null) {
            mProgressBar.setVisibility(ProgressBar.VISIBLE);
        }
    }

    /**
     * Called by the presenter when a load ends or fails; it hides the progress bar.
     */
    @Override
    public void refresh() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(ProgressBar.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The flag must be set before loadContacts, because the presenter reads it once at the
        // start to decide whether to go to the server.
        PrefUtil.create(getActivity()).putBoolean("contact_is_refresh", true);
        mRefreshLayout.setRefreshing(true);
        presenter.loadContacts();
    }
}
