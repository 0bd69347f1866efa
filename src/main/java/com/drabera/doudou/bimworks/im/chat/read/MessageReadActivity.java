/*
 * Shows which members have and have not read a message, as two tabs of a ViewPager. start() wraps
 * the message with Parceler into an extra, and onCreate unwraps it, binds the views and installs
 * an adapter with empty lists, so the tabs exist at once. It then asks ECHelper for the read and
 * unread member ids. When they arrive, showPages installs a fresh adapter whose two pages are
 * MessageReadFragments, each given the session id and one id list.
 */
package com.drabera.doudou.bimworks.im.chat.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.utils.ECHelper;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;

import org.parceler.Parcels;

public class MessageReadActivity extends BaseActivity {
    Message message;

    @BindView(R.id.tab_message_read)
    TabLayout tabLayout;

    @BindView(R.id.pager_message_read)
    ViewPager viewPager;

    ToolbarUI toolbar;

    /**
     * The extra key must match the one read back in onCreate.
     */
    public static void start(Context context, Message data) {
        Intent intent = new Intent(context, MessageReadActivity.class);
        intent.putExtra("message", Parcels.wrap(data));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_read);
        // Fills tabLayout and viewPager; this must come before initViews, which uses both.
        ButterKnife.bind(MessageReadActivity.this);
        // Must run before initViews and loadMembers, since both read message.
        message = Parcels.unwrap(getIntent().getParcelableExtra("message"));
        initViews();
        loadMembers();
    }

    private void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle("");
        toolbar.setBackVisibility(View.VISIBLE);

        // Two empty placeholder pages, so the tabs show before the member query returns.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(),
                message.getSessionId(),
                new ArrayList<String>(),
                new ArrayList<String>()));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With auto-refresh on, the tabs take their titles from getPageTitle again whenever the
        // adapter changes.
        tabLayout.setupWithViewPager(viewPager, true);

        bindClicks(toolbar.getBackImageView());
    }

    private void loadMembers() {
        //首先读取人员
        ECHelper.queryReadMembers(message, (read, unRead) -> showPages(message.getSessionId(), read, unRead));
    }

    public void showPages(String id, ArrayList<String> read, ArrayList<String> unRead) {
        //分页
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), id, read, unRead);
        // Setting a new adapter, rather than updating the old one, makes the pager drop the
        // placeholder pages and create fragments from the new lists.
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getBackImageView()) {
            finish();
        }
    }

    /**
     * Page 0 holds the readers and page 1 the non-readers; both pages get the same group id.
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<String> readIds;
        ArrayList<String> unreadIds;
        String groupId;

        public PagerAdapter(FragmentManager fm, String id, ArrayList<String> read, ArrayList<String> unRead) {
            super(fm);
            readIds = read;
            unreadIds = unRead;
            groupId = id;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                // Each title is formatted with the size of its page's list.
                return String.format("", readIds.size());
            } else {
                return String.format("", unreadIds.size());
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing fragment as gone on refresh, so
            // pages are rebuilt from the current lists instead of reused.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? MessageReadFragment.newInstance(groupId, readIds) : MessageReadFragment.newInstance(groupId, unreadIds);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After the adapter's own cleanup, the fragment is also removed through its own
            // fragment manager, in a transaction committed at once rather than in finishUpdate.
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment) object;
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }

        @Override
        public int getCount() {
            // Always two pages: read and unread.
            return 2;
        }
    }

}
