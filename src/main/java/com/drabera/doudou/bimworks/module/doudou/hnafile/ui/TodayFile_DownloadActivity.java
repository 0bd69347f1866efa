/*
 * Shows one document named by intent extras, either as watermarked HTML pages drawn in a web view
 * or as a file fetched block by block into a cache folder and opened from there, and lets the user
 * add or remove it as a favourite through the presenter. loadData first looks for a resource id.
 * With one, loadWaterMark fetches page 0, learns the page count and fetches the rest, and
 * storePage renders once every slot of pageContents is filled. Without one, requestFileAttributes
 * reads block count, extension and size, then requestFileStream chains one request per block while
 * writeBase64ToFile appends each block and posts progress or completion to messageHandler. Links
 * the web view asks to download go through startDownload and share the same progress dialog, and
 * the back key hands open and favourite results to the caller.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.hnafile.activity.ACT_AttachFileList;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttributeBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileStreamBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.request.FileAttributeRequest;
import com.drabera.doudou.bimworks.module.doudou.hnafile.request.FileStreamRequest;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileModuleUtil;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileRequsetUtils;
import com.drabera.doudou.bimworks.module.doudou.hnafile.webservice.File_WebServiceAccess;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.WebViewHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownLoadHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadInfo;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadViewHolder;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.drabera.doudou.bimworks.module.doudou.utils.OpenFile;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.doudou.widget.CommonDialog;
import com.drabera.doudou.bimworks.module.favorite.filenotice.FileNoticeCollectContract;
import com.drabera.doudou.bimworks.module.favorite.filenotice.FileNoticeCollectPresenter;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import org.xutils.common.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing the contract view lets the favourite presenter report check, add and delete results
 * back through the callbacks at the end of the class.
 */
public class TodayFile_DownloadActivity extends ACT_Base implements
		FileNoticeCollectContract.View {
    @BindView(R.id.web_file_content)
    WebView web_file_content;
    /**
     * Stays visible until content is ready and doubles as the tap target that retries, resumes or
     * reopens the download.
     */
    @BindView(R.id.img_file_content)
    ImageView img_file_content;

	/**
	 * Filled in initViews with a trailing slash, so a file name can be appended directly;
	 * isInCacheDir checks every write target against it.
	 */
	private String cacheDir = "";
	private MaterialDialog progressDialog;
	/**
	 * Counted from the byte counts the server reports per block, not from decoded lengths;
	 * compared with totalSize to detect completion.
	 */
	private int downloadedSize;// 已下载文件大小
	private long totalSize;// 文件总大小
	private boolean isHtml = false;
	private String fileId = "";
	private String fileClass = "";
    private String sourceKey = "";
	private String docResId;// 电子文件ID串
	private FileAttributeBean fileAttribute;// 获取文件属性Request
	private FileStreamBean fileStream;// 获取文件流
	/**
	 * Block count for the stream path, parsed from the attribute response; totalPageCount below is
	 * the separate page count for the watermark path.
	 */
	private int pageCount;// 全文件块数
	private int currentPage;// 当前请求文件块数
	/**
	 * Starts at 1 so the first loadDocument round requests page 0 only; page 0's response replaces
	 * it with the real count.
	 */
	private int totalPageCount = 1;// 分页数
	private String fileExtension = "";
    private String fileName = "";
	private String localFilePath;// 文件保存路径
	/**
	 * Checked at the top of requestFileStream, so setting it ends the block chain after the
	 * request already in flight.
	 */
	private boolean cancelled = false;
	private boolean useDocResId = false;// 获取到分页文件
	/**
	 * Pages received so far; zero means no response yet, which is when loadWaterMark opens the
	 * progress dialog.
	 */
	private int loadedPageCount;
	/**
	 * Keeps several failing pages from stacking up error dialogs; reset at the start of each
	 * loadDocument round.
	 */
	private boolean loadFailed = false;
	private boolean downloadFinished = false;
	/**
	 * One slot per page, where an empty string marks a page not yet received; kept across retries
	 * so only missing pages are fetched again.
	 */
	private String[] pageContents = null;
	private WebViewHelper webViewHelper;
	private ToolbarUI toolbar;
	private FileNoticeCollectPresenter noticeCollectPresenter;
	/**
	 * Sent back on the back key: "1" until openLocalFile runs, then "0".
	 */
	private String openResult="1";
	private boolean backBlocked = false;
	private List<FileAttachmtBean> attachments;
	/** 收藏状态 */
	private boolean collectStatus=false;

	/** 收藏状态,(true表示已经收藏) */
	private boolean collected = false;
	/**
	 * 文件下载进度更新
	 */
	private Handler messageHandler = new Handler() {
		// Codes: 1 updates progress, 2 finishes and opens the file, 3 shows the error text carried
		// in obj, 4 sets the bar maximum. The handler is created with the activity, so it runs on
		// the main thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				int progress = 0;
				// totalSize stays 0 until the attribute response is parsed, so this avoids
				// dividing by zero.
				if (totalSize != 0) {
					// Multiplying by 100L does the arithmetic in long, so files above about 21 MB
					// don't overflow int; e.g. 1500 of 6000 bytes gives 150000 / 6000 = 25.
					progress = (int) (downloadedSize * 100L / totalSize);
				}
				
				progressDialog.setProgress(progress);
			}
				break;
			case 2: {
				// Lets a later tap on the icon reopen the local file instead of downloading it
				// again.
				downloadFinished = true;
				progressDialog.cancel();
				openLocalFile(localFilePath);
				// Reported only after a complete stream download, using the attribute group read
				// in requestFileAttributes; attachments are looked up at the same point.
				FileRequsetUtils.submitFileRequest(
							TodayFile_DownloadActivity.this, fileAttribute.attrGroup,
							fileClass);
				loadAttachments();
			}
				break;
			case 3: {
				progressDialog.cancel();
				String message = (String) msg.obj;
				showErrorDialog(message);
			}
				break;
			case 4: {
				progressDialog.setMaxProgress(100);
			}
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added before super.onCreate so the window is secure before anything is drawn; the flag
		// blocks screenshots and screen recording of this screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		super.onCreate(savedInstanceState);
		//初始化文件收藏Presenter
		this.noticeCollectPresenter=new FileNoticeCollectPresenter(this);
	}

	@Override
	protected void initViews() {
		toolbar=new ToolbarUI();
		toolbar.bindToActivity(this);
		toolbar.setupBackButton(this);
		toolbar.setTitle(getString(R.string.file_detail));
		toolbar.getRightImageView1().setVisibility(View.GONE);

        cacheDir = LightFileUtil.getExternalCacheDir(TodayFile_DownloadActivity.this)
                + "/FileCache/";

        //WebView辅助类
        webViewHelper=new WebViewHelper(this,web_file_content);
        webViewHelper.setupWebView();
        // A 25% start scale with a wide viewport shows the full page width first, and built-in
        // zoom lets the user enlarge it.
        web_file_content.setInitialScale(25);//面宽显示缩小
		web_file_content.getSettings().setBuiltInZoomControls(true);
		web_file_content.getSettings().setLightTouchEnabled(true);
		web_file_content.getSettings().setUseWideViewPort(true); //这才是真正的手动调节缩放
		web_file_content.setHapticFeedbackEnabled(false);

		//文件下载监听器
        web_file_content.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                //下载网络文件
                if (url.startsWith("http://files.example")) {
                    url = url.replace("http://files.example", "http://gateway.example:8080/xfile");
                }

                startDownload(url);
            }
        });
        //屏蔽长按
        web_file_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view opens no context menu.
                return true;
            }
        });
	}

	@Override
	protected void loadData() {
        Intent intent = getIntent();
		fileId = intent.getStringExtra("EXTRA_FILE_ID");
		fileClass = intent.getStringExtra("EXTRA_FILE_CLASS");
        sourceKey = intent.getStringExtra("EXTRA_SOURCE_KEY");
        fileName = intent.getStringExtra("EXTRA_FILE_NAME");
        // The fallback name is the title used when the file is added as a favourite.
        if(TextUtils.isEmpty(fileName)){
            fileName = getString(R.string.annex_file);
        }
		// 显示文件图标
		web_file_content.setVisibility(View.GONE);
		img_file_content.setVisibility(View.VISIBLE);
		bindClicks(img_file_content,
                toolbar.getRightImageView(),
				toolbar.getRightImageView1());
		// Without a file id nothing is fetched and the favourite state is never checked; the icon
		// stays shown.
		if (TextUtils.isEmpty(fileId)) {
            return;
		}

        String[] fileIds = new String[1];
        fileIds[0] =fileId;
        noticeCollectPresenter.checkCollect(fileIds);

		// A resource id passed in the intent skips the lookup request below.
		if (intent.hasExtra("etr_file_resid")) {
			this.docResId = intent.getStringExtra("etr_file_resid");
		}
		if (!TextUtils.isEmpty(docResId)) {
			useDocResId = true;
			loadDocument();
		} else {
			showProgressDialog();
            // If the lookup fails useDocResId stays false, so loadDocument takes the block
            // download path instead.
            FileRequsetUtils.loadDocResid(this, fileId,
                    new FileRequsetUtils.GetDocResidListener() {
                        @Override
                        public void onFailure() {
                            loadDocument();
                        }

                        @Override
                        public void onSuccess(String resid) {
                            docResId = resid;
                            useDocResId = true;
                            loadDocument();
                        }
                    });
		}
	}

	/**
	 * Runs on first load and again when the icon is tapped with no attributes yet. On a retry,
	 * pageContents keeps the pages already received and only the empty slots are requested.
	 */
	private void loadDocument() {
		if (useDocResId) {
			if (pageContents == null) {
				pageContents = new String[totalPageCount];
				Arrays.fill(pageContents, "");
			}
			loadFailed = false;
			for (int i = 0; i < totalPageCount; i++) {
				if (TextUtils.isEmpty(pageContents[i])) {
					loadWaterMark(i);
				}
			}

		} else {
			// 获得下载路径缓存文件路径
			String filePath = LightFileUtil.getExternalStoragePath();
            if (!TextUtils.isEmpty(filePath)) {
				requestFileAttributes();
			} else {
                ToastUtil.showShort(TodayFile_DownloadActivity.this,
                        getString(R.string.file_no_found_sdcard));
			}
		}
	}

    /**
     * Shows the attachment icon only when the list is non-empty, keeping the list for the tap
     * handler; called after content appears on either path.
     */
    private void loadAttachments() {
        FileRequsetUtils.loadAttachmentList(this, fileId,
                new FileRequsetUtils.GetDocAttachmentListListener() {
                    @Override
                    public void onFailure() {
                        ToastUtil.showShortRes(TodayFile_DownloadActivity.this,
                                R.string.get_file_attach_fail);
                        toolbar.getRightImageView1().setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(List<FileAttachmtBean> list) {
                        if (list != null && list.size() > 0) {
                            TodayFile_DownloadActivity.this.attachments = list;
                            toolbar.setRightImage1Resource(R.drawable.fujian);
                        } else {
                            toolbar.getRightImageView1().setVisibility(View.GONE);
                        }
                    }
                });
    }

	private void loadWaterMark(final int pageIndex) {
		// The first request of a round opens the dialog at its current percentage.
		if (loadedPageCount == 0) {
			updateProgress();
		}
        FileRequsetUtils.loadWaterMark(this, docResId, pageIndex,
                new FileRequsetUtils.GetWaterMarkListener() {
                    @Override
                    public void onSuccess(final String content, int count) {
                        // Page 0 carries the total; e.g. count 4 sets totalPageCount to 4, resizes
                        // pageContents to four empty slots and requests pages 1 to 3, so progress
                        // runs 25, 50, 75, 100. The resize happens before this page is stored, so
                        // nothing received is lost.
                        if (pageIndex == 0) {
                            totalPageCount = count;
                            pageContents = new String[totalPageCount];
                            Arrays.fill(pageContents, "");
                            for (int i = 1; i < count; i++) {
                                loadWaterMark(i);
                            }
                        }
                        loadedPageCount++;
                        updateProgress();
                        // Progress is updated before storing, so when the last page makes
                        // showContent cancel the dialog, nothing shows it again.
                        storePage(pageIndex, content);
                    }

                    @Override
                    public void onFailure() {

                        web_file_content.setVisibility(View.GONE);
                        img_file_content.setVisibility(View.VISIBLE);
                        TodayFile_DownloadActivity.this.progressDialog.cancel();
                        // Only the first failure in a round shows a dialog; the file icon returns
                        // so a tap can retry the missing pages.
                        if (!loadFailed) {
                            loadFailed = true;
                            showErrorDialog(getString(R.string.lightapp_download_fail));
                        }
                    }
                });
	}

	private void showProgressDialog() {
		if (progressDialog == null) {
			createProgressDialog("");
		}
		progressDialog.setProgress(0);
		// show can throw when the activity's window is no longer valid; the exception is logged
		// and ignored.
		try {
			progressDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void updateProgress() {
		if (progressDialog == null) {
			createProgressDialog("");
		}
		// Integer percent of pages received; e.g. 2 of 3 pages gives 200 / 3 = 66.
		progressDialog.setProgress((loadedPageCount * 100) / totalPageCount);
		try {
			progressDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void storePage(int pageIndex, String pageContent) {
		pageContents[pageIndex] = pageContent;
		boolean finished = true;
		// A page delivered as an empty string counts as missing, so the document is drawn only
		// when every slot holds text.
		for (int i = 0; i < totalPageCount; i++) {
			if (TextUtils.isEmpty(pageContents[i])) {
				finished = false;
				break;
			}
		}
		if (finished) {
			showContent();
		}
	}

	private void showContent() {
		// The pages are merged into one HTML string and loaded with no base URL.
		web_file_content.loadDataWithBaseURL(null, FileModuleUtil.buildPagesHtml(pageContents),"text/html", "utf-8",null);
		web_file_content.setVisibility(View.VISIBLE);
		img_file_content.setVisibility(View.GONE);
		TodayFile_DownloadActivity.this.progressDialog.cancel();
		loadAttachments();
	}

	/**
	 * 获取文件属性
	 */
	private void requestFileAttributes() {
		showDownloadDialog(getString(R.string.file_progress));
		// User id, a fixed text and the account name are joined with no separator.
		String userAccount = AppManager.getInstance().getUserId()
				+ "com.example.mobile.android.workspace"
				+ AppManager.getInstance().getUser().getAccount();
		SoapBody requestDatas = File_WebServiceAccess.getXFileProperty(
				TodayFile_DownloadActivity.this, AppManager.getInstance().getStuffNo(),
				userAccount, fileId, fileClass, "pdf");

		SoapAsyncTask task = new SoapAsyncTask(
				TodayFile_DownloadActivity.this,
				new SoapAsyncTask.OnUICallback() {

					@Override
					public void onSuccess(AbstractRequest request) {
						if (request instanceof FileAttributeRequest) {
							ArrayList<FileAttributeBean> attributeBeans = ((FileAttributeRequest) request)
									.getItems();
							if (attributeBeans != null
									&& attributeBeans.size() > 0) {
								fileAttribute = attributeBeans.get(0);
								// The attribute fields carry the download parameters: attrName the
								// block count, attrLabel the extension, attrType the total size in
								// bytes and attrUnit the id sent with each block request.
								pageCount = Integer.parseInt(fileAttribute.attrName);
								fileExtension = fileAttribute.attrLabel;
								// E.g. "MHT" and "htm" become "html" and are treated as HTML,
								// "HTML" is kept as it is, and "docx" is not HTML; openLocalFile
								// lowercases the path, so case doesn't matter there.
								if (fileExtension
										.equalsIgnoreCase ("htm")
										|| fileExtension
										.equalsIgnoreCase ("html")
										|| fileExtension
										.equalsIgnoreCase ("Mht")) {
									isHtml = true;
									if (fileExtension
											.equalsIgnoreCase ("Mht")
											|| fileExtension
											.equalsIgnoreCase ("htm")) {
										fileExtension = "html";
									}
								} else {// 包含其他文件
									isHtml = false;
								}
								if (isHtml) {
									web_file_content.setVisibility(
											View.VISIBLE);
									img_file_content
											.setVisibility(View.GONE);
								} else {
									img_file_content
											.setVisibility(View.VISIBLE);
								}
								totalSize = Long
										.parseLong(fileAttribute.attrType);
								// Sets the bar maximum to 100 before the first block's progress
								// arrives.
								messageHandler
										.sendEmptyMessage(4);
								downloadedSize = 0;
								// Blocks are numbered from 1; currentPage also tells a later icon
								// tap which block to resume from.
								currentPage = 1;
								requestFileStream(fileClass,fileAttribute.attrUnit, currentPage
										+ "", "false");
							}
						}

					}

					@Override
					public void onResponseError() {
						// Failures here only close the dialog; a tap on the icon then calls
						// loadDocument again because fileAttribute is still unset.
						if (progressDialog != null) {
							progressDialog.cancel();
						}
					}

					@Override
					public void onNetworkError() {
						onResponseError();
					}

				});
		task.execute(new FileAttributeRequest(requestDatas,
				TodayFile_DownloadActivity.this));

	}

	/**
	 * 以分段方式获取文件流
	 */
	public void requestFileStream(final String fileClassName,final String fileInfoId,
			final String pageLabel, String isLast) {
		// A cancel from the dialog or a failed file open stops the chain here, before any new
		// request is sent.
		if (cancelled) {
			return;
		}
		SoapBody reqeustDatas = File_WebServiceAccess.getXFileStreamByBlock(
				this, AppManager.getInstance().getStuffNo(), fileId,
				fileClassName, fileInfoId, pageLabel, isLast);

		SoapAsyncTask task = new SoapAsyncTask(TodayFile_DownloadActivity.this,
				new SoapAsyncTask.OnUICallback() {

			@Override
			public void onSuccess(AbstractRequest request) {
				if (request instanceof FileStreamRequest) {
					ArrayList<FileStreamBean> fileStreamBeans = ((FileStreamRequest) request)
							.getItems();
					if (fileStreamBeans != null
							&& fileStreamBeans.size() > 0) {
						fileStream = fileStreamBeans.get(0);
						String targetPath = cacheDir
								+ fileId
								+ "."
								+ fileExtension;
						// Canonical paths resolve "..", so e.g. a fileId of "../x" points above
						// FileCache and is reported as a failed download instead of being written.
						if (!isInCacheDir(targetPath)) {
							Message msg = messageHandler.obtainMessage(3);
							msg.obj = getString(R.string.lightapp_download_fail);
							msg.sendToTarget();
							return;
						}
						localFilePath = targetPath;
						// 循环下载文件流
						writeBase64ToFile(fileStream.fileSize,
								localFilePath);
						// Each block is requested only after the previous one is written, so
						// appended blocks stay in order; with pageCount 3 the requests go 1, 2, 3
						// one at a time.
						if (currentPage != pageCount) {
							nextPage();
							requestFileStream(fileClassName,fileAttribute.attrUnit, currentPage + "",
									"false");
						}
					}
				}
			}

			@Override
			public void onResponseError() {
				// The chain stops here with currentPage still on the failed block, so a tap on the
				// icon resumes from that block.
				Message msg = messageHandler.obtainMessage(3);
				msg.obj = getString(R.string.lightapp_download_fail);
				msg.sendToTarget();
			}

			@Override
			public void onNetworkError() {
				onResponseError();
			}
		});
		task.execute(new FileStreamRequest(
				reqeustDatas, TodayFile_DownloadActivity.this,pageCount));


	}

	private boolean isInCacheDir(String path) {
		try {
			String base = new File(cacheDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Adding the separator keeps a sibling such as "/a/FileCache2/x" from matching base
			// "/a/FileCache"; the folder itself also fails, and an IOException counts as outside.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 文件块数量加1（下一块）
	 */
	public void nextPage() {
		currentPage += 1;
	}

	public void writeBase64ToFile(String base64, String fullFileName) {
		// mkdir creates only the last folder, so the parent cache directory must already exist.
		File outPutfile = new File(cacheDir);
		if (!outPutfile.exists()) {
			outPutfile.mkdir();
		}

		// An empty block writes nothing, adds nothing to downloadedSize and posts no progress.
		if (TextUtils.isEmpty(base64)) {
            return;
		}
		byte[] imgBytes = Base64.decode(base64, Base64.DEFAULT);
		FileOutputStream fileOutput = null;
		try {
			// 这里要写成true，不然都写了第一个段的
			fileOutput = new FileOutputStream(fullFileName, true);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			// A block that can't be written fails the download and stops the chain.
			Message msg = messageHandler.obtainMessage(3);
			msg.obj = getString(R.string.lightapp_download_fail);
			msg.sendToTarget();
			cancelled = true;
			return;
		}
		try {
			if (fileOutput != null) {
				fileOutput.write(imgBytes);
				fileOutput.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Message msg = messageHandler.obtainMessage(3);
			msg.obj = getString(R.string.lightapp_download_fail);
			msg.sendToTarget();
		}finally {
			try {
				if (fileOutput != null)
					fileOutput.close();
			} catch (IOException e) {
				// 忽略关闭异常
			}
		}
		// The block's byte count is read from fileStream.fileUrl, while its base64 text was taken
		// from fileStream.fileSize.
		downloadedSize += Integer.parseInt(fileStream.fileUrl);
		messageHandler.sendEmptyMessage(1);
		// Uses >= so a reported total that overshoots totalSize still finishes; e.g. three blocks
		// of 1000 against 3000 finish after the third.
		if (downloadedSize >= totalSize) {
			messageHandler.sendEmptyMessage(2);
			requestFileStream(fileClass,fileAttribute.attrUnit, currentPage + "", "true");
		}
	}

	private void openLocalFile(String localFilePath) {
		if (TextUtils.isEmpty (localFilePath)) {
			return;
		}
		String localFileNameLc = localFilePath.toLowerCase ();
		if (localFileNameLc.endsWith ("htm")
				|| localFileNameLc.endsWith ("html")
				|| localFileNameLc.endsWith ("mht")) {
			String filePath = "file://" + localFilePath;
			web_file_content.loadUrl(filePath);
		} else {
			OpenFile.openFile (this, localFilePath);
		}
		// Marks that a file was opened, which the back key reports to the caller.
		openResult = "0";
	}

    private void createProgressDialog(String message) {
		// A determinate bar with maximum 100; the same dialog instance serves the page, block and
		// link downloads.
		progressDialog = new MaterialDialog.Builder(this)
				.progress(false, 100)
				.negativeText(R.string.common_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					// The cancel button stops downloads whatever message the dialog was built with.
					cancelled = true;
					cancelDownloads();
				}
			}
			)
				.title(TextUtils.isEmpty(message) ? getString(R.string.file_progress) : message).build();
	}

    public void showDownloadDialog(String fileName) {
		// Clears a previous cancel so a new download can run; an existing dialog is reused and
		// keeps the title it was built with.
		cancelled = false;
		if (progressDialog == null) {
			createProgressDialog(fileName);
		}
		try {
			progressDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void showErrorDialog(String message) {
		new MaterialDialog.Builder (this)
				.title (getString (R.string.file_error_title))
				.content (message)
                .negativeText(getString(R.string.common_close)).build().show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Files are deleted before the helpers are told to remove their downloads.
        clearCache(cacheDir);
		pauseDownloads();
	}

	//清除指定目录下的缓存文件
	public void clearCache(String path) {
		File file=new File(path);
		if(!file.exists()){
			return;
		}
		if(file.isFile()){
			file.delete();
		} else if(file.isDirectory()){
			File[] children = file.listFiles();
			for(File child:children){
				if(child.isFile()){
					child.delete();
				}
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.file_ui_file_detail;
	}

	@Override
	public void onViewClick(View v) {
		if (v == img_file_content) {
			// A finished download is reopened, and one with known attributes resumes from
			// currentPage, appending to the partial file. Otherwise the whole load starts over.
			if (downloadFinished) {
				openLocalFile(localFilePath);
			}
			else {
				if (fileAttribute != null) {
					showDownloadDialog(getString(R.string.file_downloading));
					requestFileStream(fileClass,fileAttribute.attrUnit,
							currentPage + "", "false");
				}
				else {
					loadDocument();
				}
			}
		}else if (v == toolbar.getRightImageView1()) {
			if (attachments!=null&& attachments.size()>0) {
				ACT_AttachFileList.start (this, null, attachments);
			}
		}else if (v==toolbar.getRightImageView()) {
            if (TextUtils.isEmpty(fileId)) {
                return;
            }
            String[] fileIds = new String[1];
            fileIds[0] =fileId;
            //如果已经收藏了，则点击是取消收藏，如果没有收藏，则执行添加收藏
            if(collected){
                noticeCollectPresenter.deleteFiles(fileIds);
            }else{
                // The type id is parsed from the id that FileModuleUtil gives for fileClass, and a
                // missing source key is sent as "".
                noticeCollectPresenter.addCollect(
                        fileName,
                        fileId,
                        Integer.parseInt(FileModuleUtil.typeNameToId(fileClass)),
                        sourceKey==null?"":sourceKey);
            }
		}
		
	}

	

	@Override
	public void onBackPressed() {
		// While set, the key is swallowed and the activity stays open.
		if(backBlocked) return;
		// The result is set before super finishes the activity, so the caller receives it.
		setOpenResult(openResult,collectStatus);
		super.onBackPressed();
	}
	
	/** 设置打开结果 **/
	private void setOpenResult(String status,boolean collectStatus){
		Intent intent=new Intent();
		intent.putExtra ("STR_DOC_OPEN_RESULT", status);
		intent.putExtra ("STR_DOC_COLLECT_STATUS", collectStatus);
		intent.putExtra ("STR_DOC_OPEN_MESSAGE", "");
		setResult (Activity.RESULT_OK, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	/**
	 * Keyed by URL, so starting a link again restarts its existing helper instead of creating
	 * another one.
	 */
	private HashMap<String, DownLoadHelper> downloadHelpers=new HashMap<String, DownLoadHelper>();
    public void startDownload(String requestUrl) {

		DownLoadHelper helper = (DownLoadHelper) downloadHelpers.get(requestUrl);
		if(helper==null){
            // The file name comes from the URL and goes through the same canonical check as block
            // downloads before a helper is made.
            String dir = cacheDir + LightFileUtil.getFileName (requestUrl);
            if (!isInCacheDir(dir)) {
                showErrorDialog(getString(R.string.lightapp_download_fail));
                return;
            }
            helper = new DownLoadHelper(requestUrl,requestUrl,dir);
			helper.setDelegate(downloadCallback);
			downloadHelpers.put(requestUrl, helper);
		}
		helper.start();
	}
	
	private void cancelDownloads(){
		if(downloadHelpers==null|| downloadHelpers.size()<=0){
			return;
		}
		// Each helper is stopped in its own try, so one failure does not skip the rest.
		for (Map.Entry<String, DownLoadHelper> helper : downloadHelpers.entrySet()) {
			try{
				helper.getValue().stop();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void pauseDownloads(){
		if(downloadHelpers==null|| downloadHelpers.size()<=0){
			return;
		}
		// Called from onDestroy; removeAndDelete runs on each helper in its own try.
		for (Map.Entry<String, DownLoadHelper> helper : downloadHelpers.entrySet()) {
			try{
				helper.getValue().removeAndDelete();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Feeds helper events into the shared progress dialog; waiting and started also clear
	 * cancelled by going through showDownloadDialog.
	 */
	private DownloadViewHolder downloadCallback = new DownloadViewHolder() {
		@Override
		public void onWaiting(DownloadInfo task) {
			progressDialog.setProgress(task.getProgress());
			showDownloadDialog(TodayFile_DownloadActivity.this.getString (R.string.file_progress));
		}
		
		@Override
		public void onStarted(DownloadInfo task) {
			progressDialog.setProgress(task.getProgress());
			// 显示等待框
			showDownloadDialog(TodayFile_DownloadActivity.this.getString (R.string.file_progress));
		}
		
		@Override
		public void onLoading(DownloadInfo task, long total, long current) {
			progressDialog.setProgress(task.getProgress());
		}
		
		@Override
		public void onSuccess(DownloadInfo task, File file) {
			progressDialog.cancel();
			// HTML files load into the web view; others go to OpenFile, and openResult becomes "0"
			// either way.
			openLocalFile(file.getAbsolutePath());
		}
		
		@Override
		public void onError(DownloadInfo task, Throwable ex, boolean isOnCallback) {
			progressDialog.cancel();
			new CommonDialog(TodayFile_DownloadActivity.this, TodayFile_DownloadActivity.this.getString(R.string.file_error_title),
                    TodayFile_DownloadActivity.this.getString(R.string.lightapp_download_fail));
		}
		
		@Override
		public void onCancelled(DownloadInfo task, Callback.CancelledException cex) {
			progressDialog.cancel();
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to webViewHelper after the base class has handled it.
		if (webViewHelper != null) {
			webViewHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void bindEvents() {

	}

	/**
     * 修改收藏图标
	 * */
	private void updateCollectIcon(boolean isCollect){
		// collectStatus follows the icon and is what the back key returns as the favourite state.
		collectStatus = isCollect;
		if (collectStatus) {
			toolbar.setRightImageResource(R.drawable.icon_collect);
		}else{
			toolbar.setRightImageResource(R.drawable.icon_collect_cancel);
		}
	}

	@Override
	public void onCancelCollectSuccess(String noticeId) {
		//取消收藏成功
		collected = !collected;
		updateCollectIcon(collected);
		ToastUtil.showShort(this,getString(R.string.cancel_collect_success));
		EventManager.postFavoriteCancel(noticeId);
	}

	@Override
	public void onCollectSuccess(String noticeId) {
		//收藏成功
		collected = !collected;
		updateCollectIcon(collected);
		ToastUtil.showShort(this,getString(R.string.collect_success));
		EventManager.postFavoriteAdd();
	}

	@Override
	public void onCollectStatusChecked(boolean isCollectNotice) {
		//检查是否收藏
		collected = isCollectNotice;
		updateCollectIcon(collected);
	}

	@Override
	public void hideLoading() {
		
	}


	@Override
	public void refresh() {
		
	}
}
