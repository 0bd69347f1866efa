package com.drabera.doudou.bimworks.module.doudou.message.utils;

/**
 * Lists the numeric send and receive states of a message. fromInt returns NORMAL for any unknown
 * code.
 */
public enum MsgStatus {
    NORMAL(0),
    DRAFT(1), //草稿
    SENDING(2),
    SENDSUCCESS(3),
    SENDFAIL(4),
    RECEIVEUNREAD(5),//未读未播放
    RECEIVEREADUNPLAY(6),//已读未播放
    RECEIVEREADPLAY(7);//已读已播放/读完

    private int value;

    MsgStatus(int value) {
        this.value = value;
    }

    /**
     * The codes run from 0 to 7 in declaration order; any other value, such as 8 or -1, returns
     * NORMAL.
     */
    public static MsgStatus fromInt(int value) {
        switch (value) {
            case 0:
                return NORMAL;
            case 1:
                return DRAFT;
            case 2:
                return SENDING;
            case 3:
                return SENDSUCCESS;
            case 4:
                return SENDFAIL;
            case 5:
                return RECEIVEUNREAD;
            case 6:
                return RECEIVEREADUNPLAY;
            case 7:
                return RECEIVEREADPLAY;
        }
        return NORMAL;
    }

    public int intValue() {
        return value;
    }
}
