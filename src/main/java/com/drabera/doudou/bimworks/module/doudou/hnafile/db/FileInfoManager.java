/*
 * Persists three kinds of records in the xUtils database obtained from DBManagerFactory: file
 * entries grouped by a type string, file organizations, and organ infos grouped under tags. Each
 * save replaces what was stored before and writes a 0-based index on every item, so the ordered
 * reads return items in the order they were saved. getOrganTags rebuilds tag groups from the flat
 * organ table and relies on the contiguous indices written by saveOrganInfos. Database errors are
 * printed and swallowed, so readers get an empty list or null instead of an exception.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.db;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.module.doudou.db.DBManagerFactory;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileInfoBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrg;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrgTag;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.OrganInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class FileInfoManager {

    /**
     * Replaces every stored entry of one type with the given list. The type is read from the first
     * element only, so all items are expected to share it. The method is synchronized so two saves
     * cannot interleave their delete and insert steps. Null or empty input leaves the table
     * untouched.
     */
    public static synchronized void saveFileInfos(List<FileInfoBean> fileInfos) {
        if (fileInfos == null || fileInfos.size() <= 0) {
            return;
        }

        String type = fileInfos.get(0).type;
        // Old rows of this type are deleted without firing the removal notice, since the save
        // follows at once.
        removeFileInfos(type, false);

        // fileIndex records each item's list position; for example, three items get 0, 1 and 2.
        // getFileInfos sorts on this value to restore the order.
        for (int i = 0; i < fileInfos.size(); i++) {
            try {
                fileInfos.get(i).setFileIndex(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            dbManager.saveOrUpdate(fileInfos);
            // Only a list of type "all" triggers the saved notice.
            if ("all".equals(type)) {
                onFileInfosSaved();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first stored entry that matches both the type and PaperId, and writes the read
     * flag as the string "true". A missing row, or one already read, causes no write.
     */
    public static void markFileRead(String fileId, String type) {
        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            FileInfoBean fileInfo = dbManager.selector(FileInfoBean.class)
                    .where("type", "=", type)
                    .and("PaperId", "=", fileId)
                    .findFirst();
            if (fileInfo != null && !isTrueValue(fileInfo.getIsRead())) {
                fileInfo.setIsRead("true");
                dbManager.update(fileInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty counts as unread, and the comparison ignores case, so "TRUE" counts as read.
     */
    private static boolean isTrueValue(String isRead) {
        return !TextUtils.isEmpty(isRead) && isRead.equalsIgnoreCase("true");
    }

    /**
     * Returns entries of one type in ascending fileIndex order. The result is never null: it is an
     * empty list when no rows match or the query fails.
     */
    public static List<FileInfoBean> getFileInfos(String type) {
        List<FileInfoBean> fileInfos = new ArrayList<>();

        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            fileInfos = dbManager.selector(FileInfoBean.class)
                    .where("type", "=", type)
                    .orderBy("fileIndex", false)
                    .findAll();

            if (fileInfos == null) {
                fileInfos = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return fileInfos;
    }

    /**
     * Deletes every entry of the type and, if any existed, fires the removal notice.
     */
    public static void clearFileInfos(String type) {
        removeFileInfos(type, true);
    }

    /**
     * Loads the matching rows first and deletes those entities. post decides whether
     * onFileInfosRemoved runs, and nothing fires when no rows matched.
     */
    private static void removeFileInfos(String type, boolean post) {
        List<FileInfoBean> fileInfos = getFileInfos(type);
        if (fileInfos != null && fileInfos.size() > 0) {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            try {
                dbManager.delete(fileInfos);
                if (post) {
                    onFileInfosRemoved();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // File Orgs
    ///////////////////////////////////////////////////////////////////////////

    public static synchronized void saveFileOrgs(List<FileOrg> orgs) {
        // Replaces all stored organizations and numbers them by list position. A null or empty
        // list keeps the current rows rather than clearing them.
        if (orgs != null && orgs.size() > 0) {
            clearFileOrgs();
            for (int i = 0; i < orgs.size(); i++) {
                orgs.get(i).setOrgIndex(i);
            }

            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            try {
                dbManager.saveOrUpdate(orgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns organizations in ascending orgIndex order, copied into a new list that is empty when
     * nothing is stored or the query fails.
     */
    public static List<FileOrg> getFileOrgs() {
        List<FileOrg> fileOrgs = new ArrayList<>();
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            List<FileOrg> findAll = dbManager.selector(FileOrg.class)
                    .orderBy("orgIndex", false)
                    .findAll();
            if (findAll != null) {
                fileOrgs.addAll(findAll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileOrgs;
    }

    /**
     * Deletes every stored organization by loading them and deleting those entities; only
     * saveFileOrgs calls it.
     */
    private static void clearFileOrgs() {
        List<FileOrg> fileOrgs = getFileOrgs();
        if (fileOrgs != null && !fileOrgs.isEmpty()) {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            try {
                dbManager.delete(fileOrgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Journal Orgs
    ///////////////////////////////////////////////////////////////////////////

    public static void saveOrganInfos(List<FileOrgTag> tags) {
        // Flattens the organs of every tag into one list, in tag order, and replaces the whole
        // organ table with it. Indices run on across tags: tag A with two organs and tag B with
        // one gives 0, 1, 2, so rows of the same tag stay adjacent for getOrganTags. If no tag has
        // organs, nothing is deleted.
        List<OrganInfo> organInfos = new ArrayList<>();

        for (int i = 0; i < tags.size(); i++) {
            FileOrgTag orgTag = tags.get(i);
            List<OrganInfo> organs = orgTag.organs;
            if (organs != null && organs.size() > 0) {
                organInfos.addAll(organs);
            }
        }

        if (!organInfos.isEmpty()) {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            try {
                // All organ rows are deleted before saving, so organs not in this list are
                // dropped.
                dbManager.delete(OrganInfo.class);
                for (int i = 0; i < organInfos.size(); i++) {
                    OrganInfo info = organInfos.get(i);
                    info.setOrgIndex(i);
                }
                dbManager.saveOrUpdate(organInfos);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Inserts or updates a single organ and leaves the orgIndex of other rows untouched.
     */
    public static void saveOrganInfo(OrganInfo organInfo) {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            dbManager.saveOrUpdate(organInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first organ whose organName matches, or null when none matches or the query
     * fails.
     */
    public static OrganInfo getOrganInfoByName(String orgName) {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            return dbManager.selector(OrganInfo.class)
                    .where("organName", "=", orgName)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Groups organs into tags by walking them in orgIndex order and starting a new tag whenever
     * tagID differs from the previous row's.
     */
    public static List<FileOrgTag> getOrganTags() {
        List<FileOrgTag> orgTags = new ArrayList<>();
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            List<OrganInfo> organInfos = dbManager.selector(OrganInfo.class)
                    .orderBy("orgIndex", false)
                    .findAll();
            if (organInfos == null) {
                return orgTags;
            }

            // fileTag is the group currently being filled; it is null only before the first row.
            FileOrgTag fileTag = null;
            for (int i = 0; i < organInfos.size(); i++) {
                OrganInfo organInfo = organInfos.get(i);
                if (fileTag == null) {
                    fileTag = new FileOrgTag();
                    fileTag.organs = new ArrayList<>();
                    fileTag.tagId = organInfo.getTagID();
                    fileTag.tagName = organInfo.getTagName();
                    fileTag.checked = false;
                    fileTag.organs.add(organInfo);
                    orgTags.add(fileTag);
                    continue;
                }

                // Only the previous group is compared, so a tagID that returns after a different
                // one starts a second group: A, A, B, A gives three tags, [A A], [B] and [A].
                if (organInfo.getTagID().equals(fileTag.tagId)) {
                    fileTag.organs.add(organInfo);
                } else {
                    fileTag = new FileOrgTag();
                    fileTag.organs = new ArrayList<>();
                    orgTags.add(fileTag);

                    fileTag.tagId = organInfo.getTagID();
                    fileTag.tagName = organInfo.getTagName();
                    fileTag.checked = false;
                    fileTag.organs.add(organInfo);
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return orgTags;
    }

    // 文件数据库改变的通知
    public static void onFileInfosSaved() {

    }

    /**
     * Called by clearFileInfos after the stored entries of a type are deleted.
     */
    public static void onFileInfosRemoved() {

    }

}
