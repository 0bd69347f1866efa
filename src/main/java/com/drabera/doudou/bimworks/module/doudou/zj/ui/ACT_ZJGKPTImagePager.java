/*
 * Full-screen pager for the images attached to one message, which start() passes in with the
 * message's attachment data. loadData fills the images list from the attachment and gives that
 * same list to a SamplePagerAdapter. It then asks ZJPTImageDownloader to fetch the attachment once
 * if any image file is missing locally. When the download completes, the callback rewrites the
 * message's attachment, stores the message, posts an update event and replaces the list contents,
 * and the adapter rebuilds every page. Tapping a photo fades the title bar and text panel out or
 * in; the open icon and text hand off to ZJDownloadClickListener.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.evdalix.android.ekingutils.FileUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatZJPTImage;
import com.drabera.doudou.bimworks.module.doudou.zj.manager.ZJPTImageDownloader;
import com.drabera.doudou.bimworks.module.doudou.zj.utils.ZJDownloadClickListener;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

/**
 * 公开协议 图片查看器
 */

public class ACT_ZJGKPTImagePager extends ACT_Base implements View.OnClickListener {
    /**
     * Filled by the inject call in loadData, so it is null before loadData runs; the download
     * callback relies on it.
     */
    @Inject MessageStorage messageStorage;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.textview_pagenum) TextView textview_pagenum;
    @BindView(R.id.layout_text_content) View layout_text_content;
    @BindView(R.id.layout_zjpt_title) View layout_zjpt_title;
    @BindView(R.id.page_content) TextView page_content;
    @BindView(R.id.image_open) ImageView image_open;
    @BindView(R.id.iamge_zjpt_back) ImageView iamge_zjpt_back;
    @BindView(R.id.text_open) View text_open;
    /**
     * Restored from the intent; may stay null when the extra is missing or unwraps to null.
     */
    private  Message message;
    private ChatAttachMentUserData attachmentData;
    // 消息里的所有图片
    private ArrayList<ChatZJPTImage> images;
    // 控制View显示还是不可见
    private boolean controlsVisible = true;

    /**
     * 启动图片浏览器
     */
    public static void start(Context context, int currentPage, Message message,ChatAttachMentUserData chatAttachMentUserData) {
        // The extra keys here must match the ones read in loadData; the message is wrapped with
        // Parceler, while the attachment data goes in as a Parcelable.
        Intent intent = new Intent(context, ACT_ZJGKPTImagePager.class);
        intent.putExtra("extra_look_current_pic", currentPage);
        intent.putExtra("ETR_STR_MSG_ID", Parcels.wrap(message));
        intent.putExtra("ETR_STR_CHAT_DATA", chatAttachMentUserData);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ui_zjgkpt_image_page;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {
        final Intent intent = getIntent();
        // Default page when the intent carries no page index.
        int targetIndex = 0;
        // Injection happens here, not in initViews, so messageStorage is usable only from this
        // point on.
        BimApp.getInstance().getAppComponent().inject(this);
        targetIndex = intent.getIntExtra("extra_look_current_pic", targetIndex);
        images = new ArrayList<>();
        if(intent.hasExtra("ETR_STR_MSG_ID")){
            message = Parcels.unwrap(intent.getParcelableExtra("ETR_STR_MSG_ID"));
            // Execution continues after onBackPressed, which is why the code below still checks
            // message for null.
            if(message == null){
                onBackPressed();
            }
            attachmentData = intent.getParcelableExtra("ETR_STR_CHAT_DATA");
            if(attachmentData != null){
                // Copies the attachment's images into this activity's own list, which the adapter
                // shares.
                images.addAll(attachmentData.getImages());
                // 打开按钮和文字同时显示或隐藏
                if(TextUtils.isEmpty(attachmentData.getAttachmentId())){
                    image_open.setVisibility(View.GONE);
                    text_open.setVisibility(View.GONE);
                }else {
                    image_open.setVisibility(View.VISIBLE);
                    text_open.setVisibility(View.VISIBLE);
                }
            }
            if(message != null && !TextUtils.isEmpty(message.getBody())){
                page_content.setText(message.getBody());
            }
        }

        //如果targetIndex比拥有的图片的数量大，就显示最大的index
        if (targetIndex >= images.size()) {
            targetIndex = images.size() - 1;
        }
        //显示适配器
        SamplePagerAdapter samplePagerAdapter = new SamplePagerAdapter(this,images);
        mViewPager.setAdapter(samplePagerAdapter);
        mViewPager.setCurrentItem(targetIndex);
        // Keeps the page counter in step with swiping.
        mViewPager.setOnPageChangeListener(new myOnPageChangeListener());
        //更新显示页码的textview_pagenum
        updatePageNumber(targetIndex);

        // Runs after the adapter is set, because the download callback calls notifyDataSetChanged
        // on it.
        downloadMissingImages();

    }

    /**
     * 下载本地没有的图片
     */
    private void downloadMissingImages() {
        if(message != null && attachmentData != null){
            // This local list shadows the field and reads the attachment's own images, not the
            // copy shown in the pager.
            List<ChatZJPTImage> images = attachmentData.getImages();
            if(images != null && images.size() > 0){
                for (ChatZJPTImage image : images) {
                    String localFilePath = image.getLocalFilePath();
                    // A single missing local file is enough to start a download for the whole
                    // message.
                    if(!FileUtil.fileExists(localFilePath)){
                        // 下载缺失的图片
                        ZJPTImageDownloader.getInstance().download(
                                message,
                                attachmentData,
                                new ZJPTImageDownloader.Callback() {
                                    @Override
                                    public void onDownloaded(Message message2, ChatAttachMentUserData imageData) {
                                        try {
                                            // Updates this activity's message rather than
                                            // message2, which the downloader takes from the first
                                            // caller's download() and may be a different object
                                            // with the same id.
                                            message.getMessageUserData().getAttachment().data = imageData;
                                            message.updateMessageUserData(message.getMessageUserData());
                                            // Persists the new attachment data before the event is
                                            // posted, so listeners see the updated message.
                                            messageStorage.insertMessage(message);

                                            // 更新消息列表
                                            EventManager.postUpdateMessage(message);

                                            // 更新当前列表数据
                                            ACT_ZJGKPTImagePager.this.images.clear();
                                            // The field is reached through the outer this because
                                            // the local images variable shadows it; the whole list
                                            // is replaced from the returned attachment data.
                                            ACT_ZJGKPTImagePager.this.images.addAll(imageData.getImages());
                                            // Together with POSITION_NONE in the adapter, every
                                            // page is rebuilt, so downloaded paths replace the
                                            // placeholder images.
                                            mViewPager.getAdapter().notifyDataSetChanged();
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                        // Stops after the first missing file: one request covers the whole
                        // message, and its result replaces every image.
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void bindEvents() {
        image_open.setOnClickListener(this);
        text_open.setOnClickListener(this);
        iamge_zjpt_back.setOnClickListener(this);
    }

    /**
     * 切换标题栏和文字内容的显示
     */
    private void toggleControls() {
        // The flag chooses fade-out or fade-in; it flips at the end of this method, as soon as the
        // animations start, not when they finish.
        if (controlsVisible) {
            // Fade-out takes 500 ms and sets the view to GONE only at the end, so the fade stays
            // visible; fade-in uses YoYo's default duration.
            YoYo.with(Techniques.FadeOut).duration(500).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    layout_text_content.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).playOn(layout_text_content);
            YoYo.with(Techniques.FadeOut).duration(500).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    layout_zjpt_title.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).playOn(layout_zjpt_title);
        } else {
            YoYo.with(Techniques.FadeIn).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Visibility is restored at the start of the fade-in so the animation can be
                    // seen.
                    layout_text_content.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).playOn(layout_text_content);
            YoYo.with(Techniques.FadeIn).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    layout_zjpt_title.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).playOn(layout_zjpt_title);
        }
        // A second tap during a running fade starts the opposite animation at once.
        controlsVisible = !controlsVisible;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iamge_zjpt_back:
                onBackPressed();
                break;
            case R.id.image_open:
            case R.id.text_open:
                // A new ZJDownloadClickListener is built on each click with the current attachment
                // and message, and the click is passed on to it.
                new ZJDownloadClickListener(this, attachmentData, message,false).onClick(view);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Keeps the page counter in step as the user swipes.
     */
    class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updatePageNumber(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Shows a 1-based position: position 0 of 4 images gives "1/4"; position + 1 is added as
     * numbers before it is joined to the text.
     */
    public void updatePageNumber(int position) {
        try {
            int size = images.size();
            textview_pagenum.setText(position + 1 + "/" + size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片适配器
     */
    private class SamplePagerAdapter extends PagerAdapter {

        /**
         * The same list object as the activity's images field, so changes made there reach
         * getCount and createPage.
         */
        private ArrayList<ChatZJPTImage> images;
        private Context context;

        public SamplePagerAdapter(Context context,
                                  ArrayList<ChatZJPTImage> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages, so changed paths are loaded again.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        public View createPage(ViewGroup container, int position) {

            PhotoView photoView = new PhotoView(container.getContext());

            // A tap on any photo toggles the title bar and text panel.
            photoView.setOnPhotoTapListener((view, x, y) -> toggleControls());
            String localFilePath = images.get(position).getLocalFilePath();

            RequestBuilder<Drawable> builder = null;
            // An empty path shows the default image directly; a non-empty path whose file fails to
            // load shows the same image through the error option.
            if (TextUtils.isEmpty(localFilePath)) {
                builder = Glide.with(context).load(Integer.valueOf(R.drawable.default_weibo_image));
            } else {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.default_weibo_image)
                        .placeholder(R.drawable.default_weibo_image);
                builder = Glide.with(context).load(localFilePath).apply(options);
            }
            builder.into(photoView);
            // The page must be added to the container and returned as its key, since
            // isViewFromObject matches a view to its key by identity.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that createPage returned as the key for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
