/*
 * Renders a file message in the chat list. FileRowSender and FileRowReceiver pick the layout, and
 * this class creates a FileHolder from it. Binding first runs MessageRow's common binding, then
 * attaches a context menu to the file block. It reads the message's FileExtra to show the name,
 * type icon and size or upload progress. A tap on the file block opens the file preview for the
 * message. Avatar and info binding run last.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.file.filepreview.FilePreviewActivity;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.FileNameUtils;

public abstract class FileRow  extends MessageRow {
    public FileRow(MessageCallback mc) {
        super(mc);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        bindFileHolder((FileRow.FileHolder) holder, message);

    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        bindFileHolder((FileRow.FileHolder) holder, (Message) data);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createFileHolder(inflater, parent);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @NonNull
    protected FileHolder createFileHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new FileHolder(view);
    }


    protected void bindFileHolder(@NonNull final FileHolder holder, @NonNull final Message message) {
        // 由父类绑定基本信息
        super.onBindViewHolder(holder, message);

        // The extra body is assumed to be a FileExtra or null; any other type fails the cast.
        FileExtra fileData = (FileExtra) message.getExtraBody();

        MessageDialog.MessageAction[] actions;
        if (IMHelper.isSentBySelf(message)) {
            actions = new MessageDialog.MessageAction[]{MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.FAVORITE_CLOUD, MessageDialog.MessageAction.DELETE};
        } else {
            actions = new MessageDialog.MessageAction[]{MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.FAVORITE_CLOUD, MessageDialog.MessageAction.DELETE};
        }

        // The file block gets the same three actions whichever side sent the message.
        bindContextMenu(holder.layoutFile, message, actions);


        // The listener stays null when there is no FileExtra, so the setOnClickListener call below
        // removes any listener a recycled holder still carries.
        View.OnClickListener listener = null;

        if (fileData != null) {
            final String fileName = fileData.getFileName();
            String extension = fileData.getFileExt();

            // An empty file name leaves the name text and type icon as they were.
            if (!TextUtils.isEmpty(fileName)) {
                holder.tvFileName.setText(fileName);

                // The extension stored in FileExtra is preferred; only when it is empty is one
                // derived from the file name.
                if (TextUtils.isEmpty(extension)) {
                    extension = FileNameUtils.getExtension(fileName);
                }
                holder.tvExtension.setImageResource(FileUtil.getFileIcon(extension));
            }


            // While the message is still sending and progress text exists, that text replaces the
            // size. Otherwise the byte length is formatted with a size unit.
            if (message.getSendStatus() == Message.SendStatus.SENDING && !TextUtils.isEmpty(fileData.getProgress())) {
                holder.tvFileSize.setText(fileData.getProgress());
            } else {
                holder.tvFileSize.setText(Formatter.formatFileSize(BimApp.getInstance(), fileData.getLength()));
            }

            // The lambda captures this message, so the preview opens the file it was bound to.
            listener = v -> FilePreviewActivity.startWithMessage(holder.itemView.getContext(), message);
        }

        // 附件内容的监听器
        holder.layoutFile.setOnClickListener(listener);
        bindAvatar(message, holder.ivAvatar);
        bindInfo(message, holder, holder.itemView.getContext());
    }

    /**
     * tvExtension holds the file-type icon as an ImageView; ivAvatar may be null when the layout
     * has no avatar.
     */
    public static class FileHolder extends InfoHolder {
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        @BindView(R.id.file_scheme)
        ImageView tvExtension;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.layout_file)
        RelativeLayout layoutFile;

        public FileHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
