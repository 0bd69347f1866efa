/*
 * Tree node for a catalog entry: children hold nested nodes, and type starts as "Organ" unless
 * reassigned.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

import java.util.ArrayList;

public class CatalogInfoBean {
    public String id;
    public String name;
    public String code;
    public String type = "Organ";
    public ArrayList<CatalogInfoBean> children = new ArrayList<>();
}
