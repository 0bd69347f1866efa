package com.evdalix.android.ekingutils;

/**
 * 应用元数据获取工具类
 */
public class MetaUtils {

}
