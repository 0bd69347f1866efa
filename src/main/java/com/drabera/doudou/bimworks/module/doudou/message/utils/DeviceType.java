package com.drabera.doudou.bimworks.module.doudou.message.utils;

/**
 * Maps device kinds to numeric codes. fromInt returns Window for any unknown code.
 */
public enum DeviceType {
    Android(1),
    iPhone(2),
    iPad(10),
    AndroidPad(11),
    Window(20),
    H5(21),
    Mac(22);
    private int value;

    DeviceType(int value) {
        this.value = value;
    }

    /**
     * The codes are sparse (1, 2, 10, 11, 20, 21, 22). Any other value, such as 3, returns Window.
     */
    public static DeviceType fromInt(int value) {
        switch (value) {
            case 1:
                return Android;
            case 2:
                return iPhone;
            case 10:
                return iPad;
            case 11:
                return AndroidPad;
            case 20:
                return Window;
            case 21:
                return H5;
            case 22:
                return Mac;
        }
        return Window;
    }

    public int intValue() {
        return value;
    }
}
