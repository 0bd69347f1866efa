/*
 * Pairs a kind's metadata with its apps and works out which of them a list shows. fixedFlag is
 * written by both setFixedFlag and setIsKindShow and read by isFixed. expanded is likewise written
 * by either setExpanded or setKindExpand.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind of life apps with its apps; isKindShow ("1" or "true") shows the kind's heading.
 * A folded kind shows FOLDED_COUNT - 1 apps and a "more" entry.
 */
public class AppKindItem {

    private String kindId;
    private String kindName;
    private String kindSort;
    private String kindLogoUrl;
    private String fixedFlag;
    private boolean expanded;
    private List<MoudleItemBean> items;

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getKindSort() {
        return kindSort;
    }

    public void setKindSort(String kindSort) {
        this.kindSort = kindSort;
    }

    public String getKindLogoUrl() {
        return kindLogoUrl;
    }

    public void setKindLogoUrl(String kindLogoUrl) {
        this.kindLogoUrl = kindLogoUrl;
    }

    public String getFixedFlag() {
        return fixedFlag;
    }

    public void setFixedFlag(String fixedFlag) {
        this.fixedFlag = fixedFlag;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<MoudleItemBean> getItems() {
        return items;
    }

    public void setItems(List<MoudleItemBean> items) {
        this.items = items;
    }

    /**
     * With 8, a kind of 8 apps shows all 8, while a kind of 9 shows its first 7 plus the more
     * entry, so a folded kind fills 8 cells.
     */
    private static final int FOLDED_COUNT = 8;

    public void setIsKindShow(String isKindShow) {
        this.fixedFlag = isKindShow;
    }

    public void setKindExpand(boolean expand) {
        this.expanded = expand;
    }

    public boolean isFixed() {
        // A null flag gives false. "TRUE" also counts, but "1 " with a trailing space does not.
        return "1".equals(fixedFlag) || "true".equalsIgnoreCase(fixedFlag);
    }

    /** The apps to show: all of them when the list or this kind is expanded or they fit. */
    public List<MoudleItemBean> getDisplayItems(boolean expandAll) {
        // Returns the stored list itself, not a copy, and a null list stays null, so callers must
        // check for null.
        if (items == null || expandAll || expanded || items.size() <= FOLDED_COUNT) {
            return items;
        }
        // Copies the sublist so that adding the more entry leaves items untouched. Each call makes
        // a fresh AddMoudleItemBean carrying this kind's id.
        List<MoudleItemBean> shown = new ArrayList<>(items.subList(0, FOLDED_COUNT - 1));
        shown.add(new AddMoudleItemBean(kindId));
        return shown;
    }
}
