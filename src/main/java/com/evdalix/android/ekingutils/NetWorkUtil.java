package com.evdalix.android.ekingutils;

/**
 * 网络工具类
 */
public class NetWorkUtil {

}
