/*
 * Holds client platform constants as parallel arrays: index 0 pairs "Android Phone" with "5", and
 * index 1 pairs "Android Pad" with "6".
 */
package com.evdalix.httplibrary.util;

/**
 * 常量属性池子
 */
public class FNConstantPool {
	private static FNConstantPool instance = new FNConstantPool();

	public FNConstantPool() {
		super();
	}

	/**
	 * 客户端类型
	 */

	public static final String[] platformNames = { "Android Phone", "Android Pad" };
    public static final String[] platformCodes = { "5", "6" };

}
