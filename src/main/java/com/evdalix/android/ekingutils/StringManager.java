package com.evdalix.android.ekingutils;

/**
 * String操作工具类
 */
public class StringManager {

	/**
	 * 获取 xmlTag 内容
	 *
	 * @param xml
	 * @param xmlTag
	 * @return 返回xml的xmlTag内容
	 */
	public static String extractTagValue(String xml, String xmlTag) {
		// 首先定义开始标记与结束标记
		if (xml == null) {
			return null;
		}
		String startTag = "<" + xmlTag + ">";
		String overTag = "</" + xmlTag + ">";

		int firstFoundPos = xml.indexOf(startTag); // 存在index从0开始的情况
		int nextFoundPos = xml.indexOf(overTag);

		if ((firstFoundPos == -1) || (nextFoundPos == -1)) {
			return null;
		}
		// The offset skips the opening tag, which is the name plus two angle brackets. <id>42</id>
		// with tag id gives 42, and a tag with attributes is not found.
		return xml.substring(firstFoundPos + xmlTag.length() + 2, nextFoundPos);
	}

}
