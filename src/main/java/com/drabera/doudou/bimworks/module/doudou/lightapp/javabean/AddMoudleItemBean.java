package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

/**
 * The "more" entry that shows the rest of a kind's apps; getInstance() is the one without a kind.
 */
public class AddMoudleItemBean extends MoudleItemBean {

    public static final String ID = "AddMore";
    private static AddMoudleItemBean instance;

    public static synchronized AddMoudleItemBean getInstance() {
        if (instance == null) {
            instance = new AddMoudleItemBean(null);
        }
        return instance;
    }

    public AddMoudleItemBean(String kindId) {
        itemDbBean.setId(ID);
        itemDbBean.setKindID(kindId);
        itemDbBean.setType(MoudleItemDbBean.TYPE_BUILT_IN);
    }

    @Override
    public boolean isAddMore() {
        return true;
    }
}
