/*
 * Entry screen for previewing a file, started either from a chat message or from a FileModel, each
 * wrapped with Parceler under its own intent extra. On creation the message extra is checked
 * first. A file or file-transfer message is turned into a FileModel and shown in a
 * FileShowFragment, together with the message and an isLocal flag. Without a message, a FileModel
 * whose category is PIC is forwarded to FileShowPicActivity and this activity finishes. Any other
 * FileModel goes to FileShowFragment with no isLocal entry.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;

import java.io.File;

import org.parceler.Parcels;

/**
 * 文件预览Activity
 */
public class FilePreviewActivity extends BaseActivity {
    /**
     * Intent extra keys; the start methods and initContent must use the same constants.
     */
    public static final String EXTRA_MESSAGE = "com.pactera.hnabim.module.file.filepreview.MESSAGE";
    public static final String EXTRA_FILE_MODEL = "com.pactera.hnabim.module.file.filepreview.FILE_MODEL";
    private Message message;
    private FileModel fileModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        initContent();
    }

    /**
     * The message is wrapped with Parceler so it can travel as a Parcelable extra; initContent
     * reads this extra before the FileModel extra.
     */
    public static void startWithMessage(Context context, Message message) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra(EXTRA_MESSAGE, Parcels.wrap(message));
        context.startActivity(intent);
    }

    public static void startWithFile(Context context, FileModel fileModel) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra(EXTRA_FILE_MODEL, Parcels.wrap(fileModel));
        context.startActivity(intent);
    }

    private void initContent() {
        // When no message extra was supplied, message stays null and the FileModel branch below
        // runs instead.
        message = (Message) Parcels.unwrap(getIntent().getParcelableExtra(FilePreviewActivity.EXTRA_MESSAGE));
        if (message != null) {
            Message.Type type = message.getMessageType();
            // Other message types return early and add no fragment, so the container stays empty.
            if (type != Message.Type.FILE && type != Message.Type.FILE_TRANSFER) {
                return;
            }
            Bundle bundle = new Bundle();
            // The extra body is cast to FileExtra; only file and file-transfer messages reach this
            // point.
            FileExtra extra = (FileExtra) message.getExtraBody();
            FileModel fileModel = new FileModel();
            long length;
            // Picks the source. The stored local path is used only if it is set and the file still
            // exists; otherwise the remote file URL is used and isLocal is false. For example, a
            // local path pointing at a deleted file falls back to the URL. The length comes from
            // the extra in every branch.
            if (extra.getLocalPath() == null) {
                fileModel.setPreviewUrl(extra.getFileUrl());
                fileModel.setUrl(extra.getFileUrl());
                bundle.putBoolean("isLocal", false);
                length = extra.getLength();
            } else {
                File file = new File(extra.getLocalPath());
                if (file.exists()) {
                    fileModel.setPreviewUrl(extra.getLocalPath());
                    fileModel.setUrl(extra.getLocalPath());
                    bundle.putBoolean("isLocal", true);
                    length = extra.getLength();
                } else {
                    fileModel.setPreviewUrl(extra.getFileUrl());
                    fileModel.setUrl(extra.getFileUrl());
                    bundle.putBoolean("isLocal", false);
                    length = extra.getLength();
                }
            }
            fileModel.setSize(length);
            fileModel.setName(extra.getFileName());
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            // FileShowFragment reads the file, the message and isLocal back from these argument
            // keys.
            bundle.putParcelable(FileShowFragment.EXTRA_FILE, Parcels.wrap(fileModel));
            bundle.putParcelable(FileShowFragment.EXTRA_MESSAGE, Parcels.wrap(message));
            fragmentManager.beginTransaction().replace(R.id.fl_file_container, FileShowFragment.newInstance(bundle)).commit();
        } else if (getIntent().getParcelableExtra(EXTRA_FILE_MODEL) != null) {
            fileModel = (FileModel) Parcels.unwrap(getIntent().getParcelableExtra(FilePreviewActivity.EXTRA_FILE_MODEL));
            if (fileModel != null) {
                // Pictures open in FileShowPicActivity. The bundle key has the same string value
                // as FileShowFragment.EXTRA_FILE. Calling finish() takes this activity off the
                // back stack, so returning does not land on an empty container.
                if (TextUtils.equals(fileModel.getCategory(), "PIC")) {
                    Bundle bundle = new Bundle();
                    FragmentManager fragmentManager = this.getSupportFragmentManager();
                    bundle.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(fileModel));
                    FileShowPicActivity.start(this, bundle);
                    this.finish();
                } else {
                    Bundle bundle = new Bundle();
                    FragmentManager fragmentManager = this.getSupportFragmentManager();
                    // No isLocal entry is added here, so the fragment reads false and looks up a
                    // saved download path for the file's URL.
                    bundle.putParcelable(FileShowFragment.EXTRA_FILE, Parcels.wrap(fileModel));
                    fragmentManager.beginTransaction().replace(R.id.fl_file_container, FileShowFragment.newInstance(bundle)).commit();
                }
            }
        }
    }
}
