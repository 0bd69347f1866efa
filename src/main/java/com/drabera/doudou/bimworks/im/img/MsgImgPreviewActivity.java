/*
 * Full-screen pager that shows the image messages of one chat session and opens on the message the
 * user tapped. start() wraps that message into the intent, and onCreate unwraps it and asks the
 * presenter to load the session's image messages while the pager stays hidden. When the presenter
 * calls showMessages, the list backing the adapter is refilled in place and the adapter is
 * notified. On the next pass of the view's message queue, the pager jumps to the tapped index and
 * becomes visible.
 */
package com.drabera.doudou.bimworks.im.img;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.Message;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * @ClassName： MsgImgPreviewActivity
 */
public class MsgImgPreviewActivity extends BaseActivity implements MsgImgPreviewContract.View {

    private ViewPager viewPager;
    MsgImgPreviewPresenter presenter;
    PreviewPageAdapter adapter;
    List<Message> messages;
    private Message message;

    public static void start(Context context, Message message) {
        Intent intent = new Intent(context, MsgImgPreviewActivity.class);
        // The extra key must match the one read back in onCreate; Parceler wraps Message so it can
        // travel in the intent as a Parcelable.
        intent.putExtra("session_message", Parcels.wrap(message));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_img_preview);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Hidden until showMessages has moved to the right page, so the first page is not shown
        // before the jump.
        viewPager.setVisibility(View.INVISIBLE);
        presenter = new MsgImgPreviewPresenter(this);
        // The adapter keeps a reference to this same list object, so showMessages refills it in
        // place instead of assigning a new list to the field.
        messages = new ArrayList<>();
        adapter = new PreviewPageAdapter(getSupportFragmentManager(), messages);
        viewPager.setAdapter(adapter);
        message = Parcels.unwrap(getIntent().getParcelableExtra("session_message"));
        // Without a message nothing is loaded and the pager stays invisible.
        if (message != null) {
            presenter.loadMessages(message);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void showMessages(List<Message> messages, int position) {
        this.messages.clear();
        this.messages.addAll(messages);
        adapter.notifyDataSetChanged();
        // Posted so the page change runs after the pager has handled the adapter change; no smooth
        // scroll, so opening position 3 of 5 shows the fourth image directly.
        viewPager.post(() -> {
            viewPager.setCurrentItem(position, false);
            viewPager.setVisibility(View.VISIBLE);
        });
    }

    /**
     * A state pager adapter removes fragments that are out of range and keeps only their saved
     * state, which limits how many full-size image pages exist at once.
     */
    private static class PreviewPageAdapter extends FragmentStatePagerAdapter {

        private List<Message> messages;

        public PreviewPageAdapter(FragmentManager fm, List<Message> messages) {
            super(fm);
            this.messages = messages;
        }

        @Override
        public Fragment getItem(int position) {
            return PreviewFragment.newInstance(messages.get(position));
        }

        @Override
        public int getCount() {
            return messages.size();
        }
    }
}
