/*
 * Stores chat attachment records in the local database and deletes an attachment's files from
 * disk. A shared instance is created on first call to getInstance. save and remove each wrap the
 * attachment data and message type in a new bean and pass it to a private database helper. remove
 * deletes the files before the database row. Each database failure is printed and swallowed, so
 * callers get no error.
 */
package com.drabera.doudou.bimworks.module.doudou.message.manager;

import android.text.TextUtils;

import com.evdalix.android.ekingutils.FileUtil;
import com.drabera.doudou.bimworks.module.doudou.db.DBManagerFactory;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachmentBean;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatZJPTImage;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppSaveFileUtils;

import java.util.List;

import org.xutils.DbManager;

public class ChatAttachmentManager {

    public static ChatAttachmentManager instance;

    /**
     * The instance is created lazily on the first call and reused by every later call, including
     * the one inside deleteFiles.
     */
    public static ChatAttachmentManager getInstance() {
        if (instance == null) {
            instance = new ChatAttachmentManager();
        }
        return instance;
    }

    public void save(ChatAttachMentUserData userData, String messageType) {
        ChatAttachmentBean bean = new ChatAttachmentBean(userData, messageType);
        saveBean(bean);
    }

    public void remove(ChatAttachMentUserData userData, String messageType) {
        // Files are deleted first, while userData still holds their paths; the row is deleted
        // after that.
        deleteFiles(messageType, userData);
        ChatAttachmentBean bean = new ChatAttachmentBean(userData, messageType);
        deleteBean(bean);
    }

    private void saveBean(ChatAttachmentBean bean) {

        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();

            // Looks up any stored row with the same AttachmentID so an unchanged record is not
            // written again.
            ChatAttachmentBean msg = dbManager.selector(ChatAttachmentBean.class).where("AttachmentID",
                    "=", bean.getAttachmentID())
                    .findFirst();
            // onPreSave runs before the comparison, so equals compares the prepared bean against
            // the stored one.
            bean.onPreSave();
            if (msg != null) {
                if (msg.equals(bean)) {
                    return;
                }
            }
            // Reached when no row exists or the stored row differs; saveOrUpdate then inserts or
            // overwrites it.
            dbManager.saveOrUpdate(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteBean(ChatAttachmentBean bean) {
        try {
            DBManagerFactory.getInstance().getDbManager().delete(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for non-null data whose local path is non-empty and points to an existing
     * file.
     */
    private boolean hasFile(ChatAttachMentUserData userData) {
        if (userData != null) {
            String filePath = userData.getLocalFilePath();
            if (!TextUtils.isEmpty(filePath) && FileUtil.fileExists(filePath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * userData must be non-null, because getImages is called whether or not a main file was found.
     */
    public void deleteFiles(String messageType, ChatAttachMentUserData userData) {

        boolean result = ChatAttachmentManager.getInstance().hasFile(userData);

        if (result) {
            FileUtil.deleteFile(userData.getLocalFilePath());
            FileUtil.deleteDirectory(userData.getLocalFilePathWithFileName());
        }
        List<ChatZJPTImage> images = userData.getImages();
        if (images != null && images.size() > 0) {
            for (ChatZJPTImage image : images) {
                // Only images with no local path are handled here; their file path is rebuilt from
                // the message type, image id and image name.
                if (TextUtils.isEmpty(image.getLocalFilePath())) {
                    // The fallback to the attachment id is assigned to messageType, so it is
                    // reused for every later image in the loop.
                    if (TextUtils.isEmpty(messageType)) {
                        messageType = userData.getAttachmentId();
                    }
                    // For example, messageType "file", imageID 7 and name "a.png" give
                    // "<dir>/file_7_a.png".
                    String filePath = LightAppSaveFileUtils.getInstance().getFileDirPath() + "/" + messageType + "_" + image.getImageID() + "_" + image.getImageName();
                    FileUtil.deleteFile(filePath);
                }
            }
        }

    }
}
