/*
 * Keeps public-number messages and one session row per account in the local database, and mirrors
 * them into a single aggregate chat session with ID "_p_number". Most methods that change messages
 * first write the message table, then rebuild the affected account's session row from its newest
 * stored message through updateSession, and finally call refreshServiceSession. That call
 * recomputes the aggregate from the newest message overall and from the unread sums grouped by
 * receive flag. Most mutating methods are static synchronized, so they serialize on the class
 * lock. Database failures in the public methods are logged and rethrown as RuntimeException.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz;

import android.database.Cursor;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.module.doudou.db.DBManagerFactory;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberSessionEntity;
import com.drabera.mobile.android.frameworks.service.util.ServerTimeUtils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * 持久化服务号信息
 */
public class PublicNumberDao {

    /**
     * 持久化服务号会话信息，并会刷新“服务号”会话的内容。
     */
    public static synchronized Session saveMessage(PublicNumberMsgEntity pnMsgEntity) {
        // Entities with a positive ID already have a row and are upserted; otherwise saveBindingId
        // inserts the row and binds the generated key back to the entity.
        try {
            if (pnMsgEntity.getId() > 0) {
                DBManagerFactory.getInstance().getDbManager().saveOrUpdate(pnMsgEntity);
            } else {
                DBManagerFactory.getInstance().getDbManager().saveBindingId(pnMsgEntity);
            }

            // Passing the message makes its session-stick and receive flags overwrite those on the
            // account's session row. The session's title, time and unread count come from the
            // newest stored message, which need not be this one.
            updateSession(pnMsgEntity.getPublicNumberId(), pnMsgEntity);
            // Returns the refreshed "_p_number" session, so the caller can use it without reading
            // it back.
            return refreshServiceSession();
        } catch (Exception e) {
            Log.e("PublicNumberDao", "saveOrUpdateMessage", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 清除ID为pnId的信息记录，并刷新“服务号”会话的内容。
     */
    public static synchronized void clearMessagesByPublicNumber(String pnId) {
        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            // Messages are removed before the session row. The session row is deleted directly
            // rather than rebuilt, since the account has no messages left.
            dbManager.delete(
                    PublicNumberMsgEntity.class,
                    WhereBuilder.b("PN_ID", "=", pnId)
            );

            dbManager.delete(
                    PublicNumberSessionEntity.class,
                    WhereBuilder.b("PN_ID", "=", pnId)
            );

            // The aggregate may now point at another account's newest message, or be removed if no
            // messages remain.
            refreshServiceSession();
        } catch (Exception e) {
            Log.e("PublicNumberDao", "clearPublicNumberMessage", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 清除ID不在数组pnIds中对服务号信息记录，并刷新“服务号”会话的内容
     */
    public static synchronized void clearMessagesExcept(String... pnIds) {
        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            WhereBuilder where = WhereBuilder.b();

            // With no IDs, no condition is added and the where clause carries no filter on PN_ID.
            if (pnIds.length > 0) {
                StringBuilder sb = new StringBuilder();

                // Each ID is prefixed with a comma and quoted. String.valueOf turns a null ID into
                // the literal text null.
                for (String pnId : pnIds) {
                    sb.append(",");
                    // Escape single quotes so the ID stays inside the SQL literal
                    sb.append("'").append(String.valueOf(pnId).replace("'", "''")).append("'");
                }

                // The leading comma is swapped for the clause opening. For the IDs a and b'c, the
                // buffer ,'a','b''c' becomes PN_ID NOT IN ('a','b''c') once the closing
                // parenthesis is appended.
                sb.replace(0, 1, "PN_ID NOT IN (");
                sb.append(")");
                where = where.expr(sb.toString());
            }

            // The same where clause fits both tables because both key the account by PN_ID. No
            // per-account updateSession runs, since the surviving accounts keep all their
            // messages.
            dbManager.delete(PublicNumberMsgEntity.class, where);
            dbManager.delete(PublicNumberSessionEntity.class, where);
            refreshServiceSession();
        } catch (Exception e) {
            Log.e("PublicNumberDao", "clearPublicNumberMessage", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 根据ID删除相应的信息记录，并刷新会话
     */
    public static synchronized void deleteMessageById(int pnMsgId) {
        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            // The row is read first because its account ID is needed to rebuild that account's
            // session after the deletion.
            PublicNumberMsgEntity pnMsg = dbManager.selector(PublicNumberMsgEntity.class)
                    .where("_ID", "=", pnMsgId)
                    .limit(1)
                    .findFirst();

            // An unknown ID is a no-op: nothing is deleted and neither session is refreshed.
            if (pnMsg != null) {
                dbManager.delete(
                        PublicNumberMsgEntity.class,
                        WhereBuilder.b("_ID", "=", pnMsgId)
                );
                // Null keeps the session's stick and receive flags. If this was the account's last
                // message, updateSession deletes the session row.
                updateSession(pnMsg.getPublicNumberId(), null);
                refreshServiceSession();
            }
        } catch (Exception e) {
            Log.e("PublicNumberDao", "deletePublicNumberMessage:" + pnMsgId, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 修复服务号信息中时间超过当前时间时间的数据
     */
    public static void fixMessageDateTimeIssue() {
        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            // Messages up to one minute (60 * 1000 ms) ahead of server time are kept; only rows
            // created later than that are deleted.
            long currentTime = ServerTimeUtils.getIns().getCurTime() + 60 * 1000;

            //noinspection unchecked
            for (PublicNumberMsgEntity bad : dbManager.selector(PublicNumberMsgEntity.class)
                    .where("CREATE_TIME", ">", currentTime)
                    .findAll()) {
                dbManager.deleteById(
                        PublicNumberMsgEntity.class,
                        bad.getId()
                );
                // The account's session is rebuilt once per deleted message, so an account with
                // three future-dated rows is rebuilt three times.
                updateSession(bad.getPublicNumberId(), null);
            }

            // The aggregate is refreshed once, even when nothing was deleted.
            refreshServiceSession();
        } catch (Exception e) {
            Log.e("PublicNumberDao", "fixMessageDateTimeIssue", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 加载服务号信息列表。格式为:
     * 首先按{@link PublicNumberSessionEntity#isStick()}降序排列；
     * 再按{@link PublicNumberSessionEntity#getUpdateTime()}降序排列
     *
     * @param start 开始条目
     * @param limit 条目数量限制
     */
    public static List<PublicNumberSessionEntity> loadSessionList(int start, int limit) {
        // Passing true to orderBy sorts descending, so stuck sessions come first and, within each
        // group, the most recently updated ones lead. Offset and limit then page through that
        // order.
        try {
            //noinspection unchecked
            return DBManagerFactory.getInstance().getDbManager().selector(PublicNumberSessionEntity.class)
                    .orderBy("IS_STICK", true)
                    .orderBy("UPDATE_TIME", true)
                    .offset(start)
                    .limit(limit)
                    .findAll();
        } catch (Exception e) {
            Log.e("PublicNumberDao", "loadPublicNumberSessionList", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 加载服务号信息列表。
     *
     * @param pnId  服务号ID
     * @param start 开始条目
     * @param limit 条目数量限制
     */
    public static List<PublicNumberMsgEntity> loadMessageList(String pnId, int start, int limit) {
        // Messages come newest first. With start 0 and limit 20, the call returns the account's 20
        // latest messages.
        try {
            //noinspection unchecked
            return DBManagerFactory.getInstance().getDbManager().selector(PublicNumberMsgEntity.class)
                    .where("PN_ID", "=", pnId)
                    .orderBy("CREATE_TIME", true)
                    .offset(start)
                    .limit(limit)
                    .findAll();
        } catch (Exception e) {
            Log.e("PublicNumberDao", "loadPublicNumberMsgList for:" + pnId, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 将服务号对应的信息全部置为已读，并刷新“服务号”会话的内容。
     *
     * @param pnId 服务号ID
     */
    public static synchronized void markMessagesRead(String pnId) {
        try {
            // READ_TIME is set from the device clock. Unread counting only checks whether
            // READ_TIME is 0, so any nonzero value counts as read.
            DBManagerFactory.getInstance().getDbManager().update(
                    PublicNumberMsgEntity.class,
                    WhereBuilder.b("PN_ID", "=", pnId),
                    new KeyValue("READ_TIME", System.currentTimeMillis())
            );

            // Writes the account's recomputed unread count, now zero, into its session row.
            updateSession(pnId, null);
            refreshServiceSession();
        } catch (Exception e) {
            Log.e("PublicNumberDao", "Fail markMessageRead for:" + pnId, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 更新{@link PublicNumberSessionEntity#isStick()}
     *
     * @param pnId             服务号ID
     * @param stick            是否置顶
     * @param currentTimeStamp 当前时间戳，用于{@link PublicNumberSessionEntity#getUpdateTime()}的更新。
     *                         如果{@param stick}为false，则等效为{@link PublicNumberSessionEntity#getCreateTime()}。
     */
    public static synchronized void updateSessionStick(String pnId, boolean stick, long currentTimeStamp) {
        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            // The session row is looked up by its primary key, here the public-number ID.
            PublicNumberSessionEntity pnSession = dbManager.findById(
                    PublicNumberSessionEntity.class,
                    pnId
            );

            // A missing session is only logged; nothing is created.
            if (pnSession == null) {
                Log.w("PublicNumberDao", "Not found PublicNumberSession for: " + pnId);
                return;
            } else if (pnSession.isStick() != stick) {
                // Sticking stamps UPDATE_TIME with the given time, so the session sorts as just
                // updated among stuck ones. Unsticking restores the create time that updateSession
                // set from the newest message. An unchanged stick state writes nothing.
                currentTimeStamp = (stick ?
                        currentTimeStamp : pnSession.getCreateTime());
                // Only the session table changes here, so the aggregate session is not refreshed.
                dbManager.update(
                        PublicNumberSessionEntity.class,
                        WhereBuilder.b("PN_ID", "=", pnId),
                        new KeyValue("IS_STICK", stick),
                        new KeyValue("UPDATE_TIME", currentTimeStamp)
                );
            }
        } catch (Exception e) {
            Log.e("PublicNumberDao", "Fail updatePublicNumberSessionStick for: " + pnId, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 更新{@link PublicNumberSessionEntity#isReceive()}
     *
     * @param pnId    服务号ID
     * @param receive 是否接收消息
     */
    public static synchronized void updateSessionReceive(String pnId, boolean receive) {
        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            PublicNumberSessionEntity pnSession = dbManager.findById(
                    PublicNumberSessionEntity.class,
                    pnId
            );

            if (pnSession == null) {
                Log.w("PublicNumberDao", "Not found PublicNumberSession for: " + pnId);
                return;
            } else if (pnSession.isReceive() != receive) {
                // Writes only when the flag changes. The refresh matters because
                // getUnreadSessionCount splits unread sums by IS_RECEIVE.
                dbManager.update(
                        PublicNumberSessionEntity.class,
                        WhereBuilder.b("PN_ID", "=", pnId),
                        new KeyValue("IS_RECEIVE", receive)
                );

                refreshServiceSession();
            }
        } catch (Exception e) {
            Log.e("PublicNumberDao", "Fail updatePublicNumberSessionStick for: " + pnId, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取最新的服务号信息
     *
     * @param pnId 服务号ID，如果为null，则获取全局最新的消息。
     * @return 符合条件的最新服务号信息
     */
    private static PublicNumberMsgEntity getLatestMessage(String pnId) {
        try {
            Selector selector = DBManagerFactory.getInstance().getDbManager().selector(PublicNumberMsgEntity.class);
            WhereBuilder where = WhereBuilder.b();

            // A null or blank ID leaves the selector unfiltered, so the newest message across all
            // accounts is returned; refreshServiceSession relies on this.
            if (pnId != null && pnId.trim().length() > 0) {
                selector.where(where.and("PN_ID", "=", pnId));
            }

            // findFirst yields null when no message matches, which callers treat as an empty
            // account or an empty aggregate.
            return (PublicNumberMsgEntity) selector
                    .orderBy("CREATE_TIME", true)
                    .limit(1)
                    .findFirst();
        } catch (Exception e) {
            Log.e("PublicNumberDao", "Fail getLatestMsg", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取"服务号"会话未读信息数量
     */
    private static int getUnreadSessionCount() {
        Cursor c = null;
        int receiveUnreadCount = 0, unreceiveUnreadCount = 0;

        try {
            // Sums the per-session unread counts grouped by receive flag, giving one row per
            // IS_RECEIVE value.
            c = DBManagerFactory.getInstance().getDbManager().execQuery(
                    "SELECT IS_RECEIVE, SUM(UNREAD_COUNT) FROM PN_SESSION GROUP BY IS_RECEIVE"
            );

            while (c.moveToNext()) {
                // A flag value of 1 means the session receives messages; any other value counts as
                // not receiving.
                if (c.getInt(0) == 1) {
                    // Receive message
                    receiveUnreadCount = c.getInt(1);
                } else {
                    // Unreceive message
                    unreceiveUnreadCount = c.getInt(1);
                }
            }
        } catch (Exception e) {
            Log.w("PublicNumberDao", "Fail get unread session count", e);
            throw new RuntimeException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Receiving sessions take precedence. With sums 2 and 5 the result is 2. With 0 and 3 it
        // is -3, a negative count that marks unread messages coming only from non-receiving
        // sessions. With neither, the result is 0.
        if (receiveUnreadCount > 0) {
            return receiveUnreadCount;
        } else if (unreceiveUnreadCount > 0) {
            // Using negative number for unreadCount.
            return -unreceiveUnreadCount;
        } else {
            return 0;
        }
    }

    /**
     * 获取服务号未读信息数量
     *
     * @param pnId 服务号ID，如果为null，则获取所有未读信息数量
     * @return 未读服务号信息数量
     */
    private static int getUnreadMessageCount(String pnId) {
        try {
            Selector selector = DBManagerFactory.getInstance().getDbManager().selector(PublicNumberMsgEntity.class);

            // Compose WHERE clause
            WhereBuilder where = WhereBuilder.b();
            // Both conditions go on the same builder. With an ID, the query is PN_ID = id AND
            // READ_TIME = 0; without one, it counts the unread messages of all accounts.
            if (pnId != null && pnId.trim().length() > 0) {
                where = where.and("PN_ID", "=", pnId);
            }

            //noinspection unchecked
            return (int) selector.where(where.and("READ_TIME", "=", 0)).count();
        } catch (Exception e) {
            Log.w("PublicNumberDao", "Fail get Unread Public Number Message(s)", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 更新服务号对应的会话
     *
     * @param pnId     服务号ID
     * @param pnMsgEty 服务号消息，用于更新置顶及接收状态；为null时不更新这两项
     */
    private static void updateSession(String pnId, PublicNumberMsgEntity pnMsgEty) {
        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            // The session is rebuilt from the account's newest stored message, not from pnMsgEty.
            PublicNumberMsgEntity latestMsg = getLatestMessage(pnId);

            if (latestMsg != null) {
                PublicNumberSessionEntity pnSessionEty = dbManager.findById(
                        PublicNumberSessionEntity.class,
                        pnId
                );

                // An account seen for the first time gets a new row, saved by saveOrUpdate below.
                // It keeps the entity's default stick and receive flags unless pnMsgEty supplies
                // them.
                if (pnSessionEty == null) {
                    pnSessionEty = new PublicNumberSessionEntity();
                }

                pnSessionEty.setPublicNumberId(pnId);
                pnSessionEty.setPublicNumberName(latestMsg.getPublicNumberName());
                pnSessionEty.setPublicNumberHeadUrl(latestMsg.getPublicNumberHeadUrl());
                pnSessionEty.setPublicNumberAccount(latestMsg.getPublicNumberAccount());

                // Both times are reset to the newest message's time, so an earlier stick timestamp
                // from updateSessionStick is overwritten.
                pnSessionEty.setCreateTime(latestMsg.getCreateTime());
                pnSessionEty.setUpdateTime(latestMsg.getCreateTime());

                // 如果有PublicNumberMsgEntity，则Stick和Receive会有相应的变更
                if (pnMsgEty != null) {
                    pnSessionEty.setStick(pnMsgEty.isSessionStick());
                    pnSessionEty.setReceive(pnMsgEty.isReceiveMsg());
                }

                pnSessionEty.setTitle(latestMsg.getTitle());
                // The unread count is recounted from the message table each time, not incremented.
                pnSessionEty.setUnreadCount(getUnreadMessageCount(pnId));
                dbManager.saveOrUpdate(pnSessionEty);
            } else {
                // With no messages left, the account's session row is deleted.
                dbManager.delete(
                        PublicNumberSessionEntity.class,
                        WhereBuilder.b("PN_ID", "=", pnId)
                );
            }
        } catch (Exception e) {
            Log.e("PublicNumberDao", "Fail updatePublicNumberSession for: " + pnId, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 刷新服务号会话信息
     */
    private static synchronized Session refreshServiceSession() {
        SessionManager sessionManager = SessionManager.getInstance();
        Session pnSession;

        try {
            // A lookup failure is treated as no existing session.
            pnSession = sessionManager.getSession("_p_number");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            pnSession = null;
        }

        // A missing or empty session is replaced by a new Session, which the setters below fill.
        if (pnSession == null || pnSession.isEmpty()) {
            pnSession = new Session();
        }

        // The newest message across all accounts drives the aggregate's date, contact and snippet.
        PublicNumberMsgEntity pnMsg = getLatestMessage(null);
        pnSession.setSessionId("_p_number");
        pnSession.setName("服务号");
        // While any message exists, the aggregate is saved and posted as an event on every
        // refresh.
        if (pnMsg != null) {
            // The count may be negative; see getUnreadSessionCount.
            pnSession.setUnreadCount(getUnreadSessionCount());
            pnSession.setDate(pnMsg.getCreateTime());
            pnSession.setContactId(pnMsg.getPublicNumberId());
            // The snippet is the account name, a colon, then the title, e.g. News:Weekly digest.
            pnSession.setSnippet(pnMsg.getPublicNumberName() + ":" + pnMsg.getTitle());
            pnSession.setDirection(Session.Direction.RECEIVE);
            sessionManager.saveSession(pnSession);
            EventManager.postSession(pnSession);
        } else {
            // With no messages at all, the aggregate's stored records are removed.
            sessionManager.removeSessionRecords(pnSession.getSessionId());
        }
        // The session object is returned even after removal, so callers of saveMessage always get
        // a non-null object.
        return pnSession;
    }
}
