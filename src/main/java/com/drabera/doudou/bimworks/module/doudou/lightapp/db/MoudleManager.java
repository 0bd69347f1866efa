package com.drabera.doudou.bimworks.module.doudou.lightapp.db;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.module.doudou.db.DBManagerFactory;
import com.drabera.doudou.bimworks.module.doudou.jiaobiao.JiaoBiaoNumManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AddMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.HnaFileMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.HnaOrganMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.HnaTodayMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemDbBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.NetWorkMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.AppMarketUtils;
import com.drabera.doudou.bimworks.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class MoudleManager {
    /**
     * Checks the file, organ, today and add singletons in that order and returns the matching
     * shared instance, or null. A null account throws NullPointerException on equals.
     */
    public static MoudleItemBean getBuiltInMoudle(String account) {
        MoudleItemBean bean = null;
        if (account.equals(HnaFileMoudleItemBean.getInstance(BimApp.getInstance()).getItemDbBean().getId())) {
            bean = HnaFileMoudleItemBean.getInstance(BimApp.getInstance());
        } else if (account.equals(HnaOrganMoudleItemBean.getInstance(BimApp.getInstance()).getItemDbBean().getId())) {
            bean = HnaOrganMoudleItemBean.getInstance(BimApp.getInstance());
        } else if (account.equals(HnaTodayMoudleItemBean.getInstance(BimApp.getInstance()).getItemDbBean().getId())) {
            bean = HnaTodayMoudleItemBean.getInstance(BimApp.getInstance());
        } else if (account.equals(AddMoudleItemBean.getInstance().getItemDbBean().getId())) {
            bean = AddMoudleItemBean.getInstance();
        }
        return bean;
    }

    private static MoudleItemBean toMoudleItemBean(MoudleItemDbBean item) {
        MoudleItemBean moudleItemBean = null;
        if (item != null) {
            moudleItemBean = getBuiltInMoudle(item.getId());
            if (moudleItemBean == null) {
                NetWorkMoudleItemBean bean = new NetWorkMoudleItemBean();
                bean.setItemDbBean(item);
                // Each network bean refreshes its unread number when created, so every read by
                // type or account triggers that refresh.
                bean.refreshUnreadNum();
                moudleItemBean = bean;
            } else {
                // The singleton is shared, so copying the row's position mutates the same object
                // every other caller holds.
                moudleItemBean.getItemDbBean().setPosition(item.getPosition());
            }
        }
        return moudleItemBean;
    }

    public static void saveMoudle(MoudleItemBean itemBean) {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        if (itemBean != null) {
            try {
                // The module type is updated before the bean is compared and stored. When a row
                // with the same account equals the bean, no write happens.
                itemBean.updateMoudleType();
                MoudleItemDbBean dbBean = itemBean.getItemDbBean();
                MoudleItemDbBean oldDbBean = dbManager.selector(MoudleItemDbBean.class).
                        where("account", "=", dbBean.getId()).findFirst();
                if (oldDbBean != null && oldDbBean.equals(dbBean)) {
                    return;
                } else {
                    dbManager.saveOrUpdate(dbBean);
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveMoudleList(List<MoudleItemBean> itemBeanList) {
        try {
            if (itemBeanList != null && itemBeanList.size() > 0) {
                List<MoudleItemDbBean> moudleItemDbBeanList = new ArrayList<>();
                for (MoudleItemBean item : itemBeanList) {
                    if (item != null) {
                        item.updateMoudleType();
                        moudleItemDbBeanList.add(item.getItemDbBean());
                    }
                }

                DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
                // Drops every bean that contains() reports as already stored, then saves the rest.
                // Null items are skipped, and empty input does nothing.
                List<MoudleItemDbBean> moudleItemDbBeanList1 = dbManager.selector(MoudleItemDbBean.class).findAll();
                List<MoudleItemDbBean> removeList = new ArrayList<>();
                if (moudleItemDbBeanList1 != null) {
                    for (MoudleItemDbBean item : moudleItemDbBeanList) {
                        if (moudleItemDbBeanList1.contains(item)) {
                            removeList.add(item);
                        }
                    }
                    moudleItemDbBeanList.removeAll(removeList);
                }
                if(!ListUtil.isEmpty(moudleItemDbBeanList)) {
                    dbManager.saveOrUpdate(moudleItemDbBeanList);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions come from the index in the given list, and only beans already stored are written.
     * For example, for [A,B,C] where B is not stored, A is saved at 0 and C at 2.
     */
    public static void updateMoudlePositions(List<MoudleItemBean> itemBeanList) {
        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            List<MoudleItemDbBean> moudleItemDbBeanList = dbManager.selector(MoudleItemDbBean.class).findAll();
            if (!ListUtil.isEmpty(itemBeanList) && moudleItemDbBeanList != null) {
                List<MoudleItemDbBean> updateList = new ArrayList<>();
                for (int i = 0; i < itemBeanList.size(); i++) {
                    MoudleItemBean item = itemBeanList.get(i);
                    if (item != null) {
                        item.updateMoudleType();
                        MoudleItemDbBean dbBean = item.getItemDbBean();
                        if (moudleItemDbBeanList.contains(dbBean)) {
                            dbBean.setPosition(i);
                            updateList.add(dbBean);
                        }
                    }
                }
                if(updateList.size()>0) {
                    dbManager.saveOrUpdate(updateList);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public static List<MoudleItemBean> getMoudleListByType(int moudleType) {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        List<MoudleItemBean> moudleItemBeanList = new ArrayList<>();
        try {
            WhereBuilder builder = WhereBuilder.b("moudletype", "=", moudleType);
            // Type 10 returns every row of that type. Other types add a NOT IN filter of preset
            // ids, and results are sorted by position ascending.
            if (moudleType != 10) {
                //排除预置的应用
                builder.expr(" AND \"account\" NOT IN (" + getExcludedAccountsSql() + ")");
            }
            List<MoudleItemDbBean> moudleItemDbBeanList =
                    dbManager.selector(MoudleItemDbBean.class).where(builder).orderBy("position").findAll();
            if (moudleItemDbBeanList != null) {
                for (MoudleItemDbBean item : moudleItemDbBeanList) {
                    MoudleItemBean bean = toMoudleItemBean(item);
                    moudleItemBeanList.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moudleItemBeanList;
    }

    /**
     * Builds a comma-separated list of quoted ids; for example, ids a and b give "'a','b'". A null
     * or empty id list gives an empty string.
     */
    private static String getExcludedAccountsSql() {
        StringBuilder sb = new StringBuilder();
        List<String> excludedIds = AppMarketUtils.getPresetAppIds();
        if (excludedIds != null) {
            for (String id : excludedIds) {
                sb.append("'");
                sb.append(id);
                sb.append("'");
                sb.append(",");
            }
            if (sb.length() > 0) {
                return sb.substring(0, sb.length() - 1);
            }
        }

        return sb.toString();
    }

    /**
     * Returns null when no row matches the account or the query fails.
     */
    public static MoudleItemBean getMoudleByAccount(String account) {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            MoudleItemDbBean moudleItemDbBean =
                    dbManager.selector(MoudleItemDbBean.class).where("account", "=", account).findFirst();
            if (moudleItemDbBean != null) {
                return toMoudleItemBean(moudleItemDbBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the row matching the item's id, then clears the JiaoBiaoNumManager count for that id
     * even when no row was found.
     */
    public static void deleteMoudle(MoudleItemBean item) {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        if (item != null) {
            try {
                MoudleItemDbBean moudleItemDbBean =
                        dbManager.selector(MoudleItemDbBean.class).where("account", "=", item.getItemDbBean().getId()).findFirst();
                if (moudleItemDbBean != null) {
                    dbManager.delete(moudleItemDbBean);
                }

                JiaoBiaoNumManager.deleteNum(item.getItemDbBean().getId());

            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Uses the same type filter as getMoudleListByType and deletes the matching rows one at a
     * time.
     */
    public static void deleteMoudlesByType(int moudleType) {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            WhereBuilder builder = WhereBuilder.b("moudletype", "=", moudleType);
            if (moudleType != 10) {
                //排除预置的应用
                builder.expr(" AND \"account\" NOT IN (" + getExcludedAccountsSql() + ")");
            }
            List<MoudleItemDbBean> moudleItemDbBeanList =
                    dbManager.selector(MoudleItemDbBean.class).where(builder).findAll();
            if (moudleItemDbBeanList != null) {
                for(MoudleItemDbBean item : moudleItemDbBeanList) {
                    //删除
                    dbManager.delete(item);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
