/*
 * Shows the detail page of one light app and drives its download, update, open and remove actions.
 * loadDetail fetches the detail by the app id from the intent, stores it in appItem, and
 * updateViews fills the texts, rating, screenshots and download button from it. The same appItem
 * is shared with the download listener, whose callbacks store each new DownloadInfo on it and
 * redraw the button. A click on the button picks install, cancel-and-remove or open from appItem's
 * state, and the clickBusy flag blocks repeat clicks for 800 ms.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetDetailItem;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.AppMarketGetDetailRequest;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.AppMarketUtils;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.AppMarketWebService;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadInfo;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadViewHolder;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppDownloadManager;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.doudou.widget.circularProgressButton.RoundProgressBar;
import com.drabera.doudou.bimworks.module.mine.preview.AvaterPreviewActivity;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.io.File;

import org.xutils.ex.DbException;

public class ACT_AppDetail extends ACT_Base {

    @BindView(R.id.textview_appdetail)
    TextView textview_appdetail;//应用描述 版本号，日期，大小等信息
    @BindView(R.id.layout_imagelist)
    LinearLayout layout_imagelist;//存放展示图片的layout
    @BindView(R.id.me_text_nodata_tip)
    View me_text_nodata_tip;//没有数据显示的text
    @BindView(R.id.btn_download_progress)
    RoundProgressBar btn_download_progress;
    @BindView(R.id.btn_download_status)
    Button btn_download_status;
    @BindView(R.id.rating_apprating)
    RatingBar rating_apprating;//用户打分
    @BindView(R.id.textview_appdes)
    TextView textview_appdes;//应用描述
    @BindView(R.id.layout_content)
    View layout_content;//当前整个内容的界面
    @BindView(R.id.textview_shengjishuoming)
    TextView textview_shengjishuoming;//版本升级说明
    @BindView(R.id.imageview_headicon)
    ImageView imageview_headicon;
    @BindView(R.id.textview_appname)
    TextView textview_appname;
    @BindView(R.id.textview_gongnengjieshao)
    TextView textview_gongnengjieshao;


    private ToolbarUI toolbar;

    private AppMarKetDetailItem appItem;//App详细信息Item
    /**
     * Replaced in initViews by the intent extra, so the default only lasts until then; the value
     * sent to getDetailByAppId is whatever the extra held, null included.
     */
    private String appId = "1";//应用ID

    /**
     * Set on each accepted button click and cleared by a Runnable posted on handler 800 ms later;
     * clicks in between are dropped.
     */
    private boolean clickBusy = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_act_appdatail;
    }

    @Override
    protected void bindEvents() {
    }

    @Override
    protected void initViews() {
        //初始化Titlebar
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.lightapp_detail));

        // The caller must put the app id under this key; loadDetail reads appId when loadData
        // runs.
        appId = getIntent().getStringExtra("APPID_KEY");

        // Both panels start hidden and only updateViews shows one of them, so after a response or
        // network error the page stays blank apart from the toolbar.
        me_text_nodata_tip.setVisibility(View.GONE);
        layout_content.setVisibility(View.GONE);

        bindClicks(btn_download_status);

        // onViewClick posts its unlock Runnable on this handler, so a click can only be handled
        // once this assignment has run.
        handler = new Handler();
    }

    @Override
    protected void loadData() {
        loadDetail(true);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener by the simple class name, the same tag updateViews puts on
        // downloadListener before binding it.
        LightAppDownloadManager.getInstance().unregisterListener(getClass().getSimpleName());
        super.onDestroy();
    }

    /**
     * When getDetailByAppId returns null, nothing is sent and no loading indicator is shown.
     * showProgress pairs showLoading with dismissLoading on every callback path.
     */
    public void loadDetail(final boolean showProgress) {
        SoapBody soapBody = AppMarketWebService.getDetailByAppId(this, appId);
        if (soapBody != null) {
            if (showProgress) {
                showLoading();
            }

            // Every callback runs the showProgress check before anything else, so the loading
            // indicator is dismissed even when the reply is of an unexpected type.
            new SoapAsyncTask(this, new SoapAsyncTask.OnUICallback() {
                @Override
                public void onSuccess(AbstractRequest abstractRequest) {
                    if (showProgress) {
                        dismissLoading();
                    }
                    // A reply of any other request type is ignored; a matching reply whose
                    // detailItem is null still reaches updateViews, which then shows the no-data
                    // tip.
                    if (abstractRequest instanceof AppMarketGetDetailRequest) {
                        appItem = ((AppMarketGetDetailRequest) abstractRequest).detailItem;
                        updateViews();
                    }
                }

                @Override
                public void onResponseError() {
                    if (showProgress) {
                        dismissLoading();
                    }
                }

                @Override
                public void onNetworkError() {
                    if (showProgress) {
                        dismissLoading();
                    }

                }
            }).execute(new AppMarketGetDetailRequest(soapBody, this));

        }
    }

    public void updateViews() {
        //更新Views数据
        if (appItem != null) {
            //更新下载状态
            appItem.getMoudleItem().setMoudletype(2);
            // The state is refreshed and the new version checked here, before updateDownloadButton
            // reads isReady, isDownloading and isHasNewVersion at the end of this method.
            appItem.refreshDownloadState();
            //检查是否有新的版本需要更新
            appItem.checkNewVersion();
            // The tag set here is the key onDestroy uses to unregister the listener.
            downloadListener.setTag(getClass().getSimpleName());
            appItem.bindViewHolder(downloadListener);


            me_text_nodata_tip.setVisibility(View.GONE);
            layout_content.setVisibility(View.VISIBLE);

            // The default drawable is passed for the case where the icon URL is empty or fails to
            // load.
            ImageLoader.loadImage(appItem.getMoudleItem().getIconUrl(), imageview_headicon, R.drawable.icon_default_item);

            if (!TextUtils.isEmpty(appItem.getMoudleItem().getName())) {
                textview_appname.setText(appItem.getMoudleItem().getName());
            } else {
                textview_appname.setText("");
            }

            if (!TextUtils.isEmpty(appItem.getMoudleItem().getDes())) {
                textview_appdes.setText(appItem.getMoudleItem().getDes());
            } else {
                textview_appdes.setText("");
            }

            // The rating must parse as a float, for example "3.5". An empty, null or non-numeric
            // rating shows 0 stars.
            if (!TextUtils.isEmpty(appItem.getMarketInfo().getRating())) {
                try {
                    float num = Float.parseFloat(appItem.getMarketInfo().getRating());
                    rating_apprating.setRating(num);
                } catch (NumberFormatException e) {
                    rating_apprating.setRating(0);
                }
            } else {
                rating_apprating.setRating(0);
            }

            if (!TextUtils.isEmpty(appItem.getAppDesc())) {
                textview_gongnengjieshao.setText(appItem.getAppDesc());
            } else {
                textview_gongnengjieshao.setText("");
            }
            if (!TextUtils.isEmpty(appItem.getVersionDesc())) {
                textview_shengjishuoming.setText(appItem.getVersionDesc());
            } else {
                textview_shengjishuoming.setText("");
            }

            //更新详细应用的信息
            textview_appdetail.setText(buildDescription());
            //更新应用的预览图
            updateScreenshots();
            updateDownloadButton();
        } else {
            me_text_nodata_tip.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the lines with CRLF and adds no break after the last one. With an empty source and
     * kind K, date D, version V and size S, the result is four lines: 类别：K, 更新日期：D, 版本：V, 大小：S.
     * Only the source line is optional; the other getters are concatenated as they are, so a null
     * value appears as the text null.
     */
    private String buildDescription() {
        StringBuilder builder = new StringBuilder();
        if (appItem != null) {
            if (!TextUtils.isEmpty(appItem.getAppSource())) {
                builder.append("来源：" + appItem.getAppSource() + "\r\n");
            }
            builder.append("类别：" + appItem.getKindName() + "\r\n");
            builder.append("更新日期：" + appItem.getVerCreateTime() + "\r\n");
            builder.append("版本：" + appItem.getMoudleItem().getNewVersion() + "\r\n");
            builder.append("大小：" + appItem.getVersionSize());
        }
        return builder.toString();
    }

    /**
     * Rebuilds the thumbnail strip only when there is at least one image; a null or empty list
     * leaves the strip as it was.
     */
    private void updateScreenshots() {
        //更新下载应用的预览图
        if (appItem != null && appItem.getImageList() != null && appItem.getImageList().size() > 0) {
            //清除之前的
            layout_imagelist.removeAllViews();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // One LayoutParams object is shared by every thumbnail: 150 dp wide plus 5 dp on each
            // side, so each image takes 160 dp of the row and three images take 480 dp.
            params.width = DensityUtil.dp2px(this, 150f);
            params.leftMargin = DensityUtil.dp2px(this, 5f);
            params.rightMargin = DensityUtil.dp2px(this, 5f);
            for (int i = 0; i < appItem.getImageList().size(); i++) {
                String imageUrl = appItem.getImageList().get(i);

                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.loadImage(imageUrl, imageView, R.drawable.qipao_img_left);
                // The list index is read back by imageClickListener, so the tag must stay an
                // Integer; it is kept under the list's id, as Glide holds the view's own tag.
                imageView.setTag(R.id.layout_imagelist, i);
                imageView.setOnClickListener(imageClickListener);
                layout_imagelist.addView(imageView, params);
            }

        }
    }

    /**
     * Opens the tapped screenshot full size, using the list index stored on the view to pick the
     * URL from appItem's image list.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Any failure in reading the tag, looking up the index or starting the preview is
                // caught and logged, so the tap does nothing.
                int index = (int) view.getTag(R.id.layout_imagelist);
                AvaterPreviewActivity.startAvatarPreview(ACT_AppDetail.this, appItem.getImageList().get(index));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    };

    /**
     * The checks are in priority order: ready shows the open label, then downloading shows the
     * round progress, then no new version shows download, and otherwise the label is update or
     * download. With no appItem the button shows download.
     */
    private void updateDownloadButton() {
        if (appItem != null) {
            if (appItem.isReady()) { //准备好 展示“打开”
                btn_download_status.setVisibility(View.VISIBLE);
                btn_download_progress.setVisibility(View.GONE);
                btn_download_status.setText("打开");
            } else if (appItem.isDownloading() && appItem.getNewDownloadInfo() != null) { //下载中 展示按钮 进度
                btn_download_status.setVisibility(View.GONE);
                btn_download_progress.setVisibility(View.VISIBLE);
                btn_download_progress.setProgress(appItem.getNewDownloadInfo().getProgress());
            } else if (!appItem.getMoudleItem().isHasNewVersion()) { //没有新版本显示 “下载”
                btn_download_status.setVisibility(View.VISIBLE);
                btn_download_progress.setVisibility(View.GONE);
                btn_download_status.setText(getString(R.string.lightapp_btn_download));
            } else { // 有新版本
                btn_download_status.setVisibility(View.VISIBLE);
                btn_download_progress.setVisibility(View.GONE);
                // An empty installed version means nothing is installed yet, so a new version is
                // offered as a download instead of an update.
                if (!TextUtils.isEmpty(appItem.getMoudleItem().getVersion())) {
                    btn_download_status.setText("更新");
                } else { //没有老版本时
                    btn_download_status.setText(getString(R.string.lightapp_btn_download));
                }
            }
        } else {
            btn_download_status.setVisibility(View.VISIBLE);
            btn_download_progress.setVisibility(View.GONE);
            btn_download_status.setText(getString(R.string.lightapp_btn_download));
        }
    }

    /**
     * Assigned in initViews and used only to post the 800 ms click unlock.
     */
    private Handler handler;

    @Override
    public void onViewClick(View v) {
        if (v == btn_download_status) {
            // Clicks are ignored until the detail has loaded.
            if (appItem == null || clickBusy) {
                return;
            }
            clickBusy = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickBusy = false;
                }
            }, 800);


            // These branches follow the same order as updateDownloadButton, so the action matches
            // the label shown; the downloading branch does not require download info, unlike the
            // label check.
            if (appItem.isReady()) {
                //如果已经有新版本下载好则直接打开
                openWebApp(appItem);
            } else if (appItem.isDownloading()) {
                //如果是正在下载状态 则点击后删除
                updateApp(appItem);
            } else if (appItem.getMoudleItem().isHasNewVersion()) {
                // The running download is cancelled first so installApp starts again from the new
                // version.
                appItem.cancelDownload();
                installApp(appItem);
            } else {
                //这后面就是没有安装、也没下载的
                installApp(appItem);
            }
        }
    }

    /**
     * Native apps are applied and marked downloaded at once, with no file download; other apps
     * start a download whose progress and result come back through downloadListener. A DbException
     * from any step shows the download-failed toast.
     */
    private void installApp(AppMarKetDetailItem appItem) {
        try {
            if (appItem.getMoudleItem().isNativeApp()) {
                appItem.applyNewVersion();
                appItem.setDownloaded(true);
                //下载后应用到当前版本
                try {
                    // Errors from the redraw are logged without stopping the uninstall and save
                    // steps below.
                    updateDownloadButton();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                appItem.download();
            }

            // Preset and life app ids skip uninstallApp; every other app goes through it before
            // the item is saved.
            if (!AppMarketUtils.isPresetOrLifeAppId(appItem.getMoudleItem().getId())) {
                AppMarketUtils.uninstallApp(this, appItem);
            }
            AppMarketUtils.saveMoudleItem(appItem);

        } catch (DbException e) {
            ThrowableExtension.printStackTrace(e);
            ToastUtil.showShort(this, getString(R.string.lightapp_download_fail));
        }
    }

    /**
     * Cancels the running download and removes the added module entry by its id.
     */
    private void updateApp(final AppMarKetDetailItem appItem) {
        appItem.cancelDownload();
        AppMarketUtils.removeAddedMoudleItem(this, appItem.getMoudleItem().getId());
    }

    /**
     * Tries appItem.open first and launches the web app only when that returns false. The launch
     * reads the file save path of the new download info, so that info must be set when this runs.
     */
    private void openWebApp(final AppMarKetDetailItem appItem) {
        boolean haveOpen = appItem.open(this);
        if (!haveOpen) {
            WebAppUtil.launch(this, appItem.getNewDownloadInfo().getFileSavePath(),
                    appItem.getEffectiveStartPath(), "",
                    appItem.getMoudleItem().getId(),
                    appItem.getMoudleItem().getNewVersion(), appItem.getMoudleItem().getName(), new WebAppUtil.onLoadWebAPP() {

                        @Override
                        public void onSuccess(String string) {

                        }

                        @Override
                        public void onError(int i) {
                            // The success callback does nothing; only a failure is reported, as a
                            // toast.
                            ToastUtil.showShort(ACT_AppDetail.this, getString(R.string.lightapp_open_fail));
                        }
                    });
        }
    }


    /**
     * Bound to appItem in updateViews. Each callback stores the latest DownloadInfo on appItem and
     * redraws the button; callbacks that come while appItem is null change nothing, apart from the
     * error toast.
     */
    private DownloadViewHolder downloadListener = new DownloadViewHolder() {

        @Override
        public void onStarted(DownloadInfo downloadInfo) {
            if (appItem != null) {
                appItem.setNewDownloadInfo(downloadInfo);
                updateDownloadButton();
            }
        }

        @Override
        public void onWaiting(DownloadInfo downloadInfo) {
            if (appItem != null) {
                appItem.setNewDownloadInfo(downloadInfo);
                updateDownloadButton();
            }
        }

        @Override
        public void onLoading(DownloadInfo downloadInfo, long total, long current) {
            if (appItem != null) {
                appItem.setNewDownloadInfo(downloadInfo);
                updateDownloadButton();
            }
        }

        @Override
        public void onSuccess(DownloadInfo downloadInfo, File result) {
            if (appItem != null) {
                appItem.setNewDownloadInfo(downloadInfo);
                // The new version is applied before the redraw, so the button is drawn from the
                // state after the version is applied.
                appItem.applyNewVersion();
                updateDownloadButton();
            }
        }

        @Override
        public void onError(DownloadInfo downloadInfo, Throwable ex, boolean isOnCallback) {
            if (appItem != null) {
                appItem.setNewDownloadInfo(downloadInfo);
                updateDownloadButton();
            }
            // Shown even when appItem is null.
            ToastUtil.showShort(ACT_AppDetail.this, getString(R.string.lightapp_download_fail));
        }

        @Override
        public void onCancelled(DownloadInfo downloadInfo, org.xutils.common.Callback.CancelledException cex) {
            if (appItem != null) {
                appItem.setNewDownloadInfo(downloadInfo);
                updateDownloadButton();
            }

        }
    };


}
