/*
 * Pairs an item with the pinyin of its getHanzi text and the first character of that pinyin. Its
 * Comparator orders wrappers by their pinyin strings.
 */
package com.drabera.doudou.bimworks.common;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.util.HanziToPinyin;

public class PinyinWrapper<E extends PinyinWrapper.Pinyin> {
  public interface Pinyin {
    String getHanzi();
  }

  @NonNull public String pinyin;
  @NonNull public char firstChar;

  public E obj;

  public static <T extends Pinyin> PinyinWrapper<T> wrap(T source) {
    PinyinWrapper<T> wrapper = new PinyinWrapper<>();
    wrapper.obj = source;
    wrapper.pinyin = HanziToPinyin.toPinyin(source.getHanzi());
    // Null or empty pinyin gets '#' as its first char; otherwise the first char is taken directly,
    // so pinyin "li" gives 'l'.
    if (TextUtils.isEmpty(wrapper.pinyin)) {
      wrapper.firstChar = '#';
    } else {
      wrapper.firstChar = wrapper.pinyin.charAt(0);
    }
    return wrapper;
  }

  public static class Comparator implements java.util.Comparator {
    @Override public int compare(Object o1, Object o2) {
      return compareByPinyin((PinyinWrapper) o1, (PinyinWrapper) o2);
    }

    public int compareByPinyin(PinyinWrapper o1, PinyinWrapper o2) {
      // String.compareTo orders by character code, so case matters and uppercase sorts before
      // lowercase.
      return o1.pinyin.compareTo(o2.pinyin);
    }
  }
}
