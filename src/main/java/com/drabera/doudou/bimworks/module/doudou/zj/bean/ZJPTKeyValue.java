package com.drabera.doudou.bimworks.module.doudou.zj.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A value of the private protocol kept in the local database under its key.
 */
@Table(name = "ZJPTKeyValue")
public class ZJPTKeyValue {

    @Column(name = "Key", isId = true)
    private String key;
    @Column(name = "Value")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
