/*
 * Holds one section of search results for a list: a header item, the result items and a footer
 * item, mapped to flat positions 0 to getTotalCount()-1. While collapsed, at most three results
 * show between header and footer; expand and collapse set the flag and return how many rows appear
 * or vanish.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 搜索分栏
 */
public class ForwardSearchBlock<T> {

  private boolean expanded;

  /**
   * Header and footer are matched by reference, so isHeader and isFooter are true only for these
   * exact instances.
   */
  private SearchItem<T> headerItem;

  private SearchItem<T> footerItem;

  private List<SearchItem<T>> items;

  public Class<T> type;

  public ForwardSearchBlock(Class<T> type) {
    this.type = type;
    expanded = false;
    headerItem = new SearchItem<T>(type);
    footerItem = new SearchItem<T>(type);
    items = new ArrayList<>();
  }

  public boolean isHeader(SearchItem<T> item) {
    return headerItem == item;
  }

  public boolean isFooter(SearchItem<T> item) {
    return footerItem == item;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public int expand() {
    expanded = true;
    // Returns the number of results beyond the first three, e.g. 7 results give 4 rows to insert;
    // with three or fewer results the value is zero or negative.
    return items.size() - 3;
  }

  public int collapse() {
    expanded = false;
    return items.size() - 3;
  }

  public int getTotalCount() {
    if (items.isEmpty()) {
      return 0;
    }
    // A collapsed section with more than three results shows header, three results and footer,
    // hence 5; e.g. 10 results give 5 rows collapsed and 12 expanded.
    if (items.size() > 3) {
      return expanded ? items.size() + 2 : 5;
    } else {
      return items.size() + 2;
    }
  }

  public int getDataCount() {
    if (items.isEmpty()) {
      return 0;
    }
    return items.size();
  }

  public SearchItem<T> getItem(int position) {
    if (position == 0) {
      return headerItem;
    } else if (position == getTotalCount() - 1) {
      return footerItem;
    } else {
      // Result rows are shifted by one for the header; with 10 results collapsed, position 4 is
      // the footer and positions 1 to 3 map to items 0 to 2.
      return items.get(position - 1);
    }
  }

  public void setItems(Collection<SearchItem<T>> collection) {
    items.clear();
    items.addAll(collection);
  }

  public void clearItems() {
    items.clear();
  }
}
