/*
 * Collects named parameters in insertion order and renders them as XML text inside a Params
 * element, inside an escaped Parameters wrapper, or with no wrapper. Each parameter's encode mode
 * decides how SoapObj.toString escapes its value. routeName is what the sender reads; methodName
 * is only stored.
 */
package com.drabera.doudou.bimworks.module.doudou.webrequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于创建接口调用的请求体
 */
public class SoapBody {

    /**
     * 参数列表
     */
    protected List<SoapObj> soapObjs;

    protected String methodName;

    protected String routeName;

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * 转换为web接口传参形式的结构
     */
    public String toParamsXml() {
        // Null entries and a null or empty list are skipped, so a body with no params gives
        // "<Params></Params>".
        StringBuilder sb = new StringBuilder();
        sb.append("<Params>");
        if (soapObjs != null && soapObjs.size() > 0) {
            for (SoapObj obj : soapObjs) {
                if (obj != null) {
                    sb.append(obj.toString());
                }
            }
        }
        sb.append("</Params>");
        return sb.toString();
    }

    /**
     * 转换为web接口传参形式的参数键值对
     */
    public String toParametersXml() {
        StringBuilder sb = new StringBuilder();
        // The wrapper uses @lt; and @gt; instead of angle brackets, so keyConvert escaping leaves
        // it intact when this text is nested as a value; key "A", value "1" in keyConvert mode,
        // nested again, ends as "@lt;Parameters@gt;@lt;A@gt;1@lt;/A@gt;@lt;/Parameters@gt;".
        sb.append("@lt;Parameters@gt;");
        if (soapObjs != null && soapObjs.size() > 0) {
            for (SoapObj obj : soapObjs) {
                if (obj != null) {
                    sb.append(obj.toString());
                }
            }
        }
        sb.append("@lt;/Parameters@gt;");
        return sb.toString();
    }

    /**
     * 转换为xml格式数据，不含封装数据
     */
    public String toXml() {
        // Same loop with no wrapper, so an empty list yields an empty string.
        StringBuilder sb = new StringBuilder();

        if (soapObjs != null && soapObjs.size() > 0) {
            for (SoapObj obj : soapObjs) {
                if (obj != null) {
                    sb.append(obj.toString());
                }
            }
        }
        return sb.toString();
    }

    /**
     * The list is created on first use; duplicate keys are kept and rendered in add order.
     */
    public void addParam(String key, String value, String encode) {
        if (soapObjs == null) {
            soapObjs = new ArrayList<>();
        }
        // this.new is needed because SoapObj is an inner class bound to this body.
        SoapObj obj = this.new SoapObj(key, value, encode);
        soapObjs.add(obj);
    }

    protected class SoapObj {
        String name;
        String value;
        String encodeMode;

        public SoapObj(String name, String value, String encode) {
            // Nulls become empty strings, so "null" is never printed and a null encode selects the
            // escaping branch.
            this.name = nullToEmpty(name);
            this.value = nullToEmpty(value);
            this.encodeMode = nullToEmpty(encode);
        }

        /**
         * "keyConvert" 转为 @lt;/@gt;，其他非空模式原样输出，空模式转义为 &amp;lt;/&amp;gt;
         */
        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder();
            // keyConvert maps < to @lt; and > to @gt;. Any other non-empty mode, such as
            // DEFAULT_NOENCODE_KEY, writes the value raw. An empty mode escapes to &lt;/&gt;. e.g.
            // "a<b" gives "a@lt;b", "a<b" and "a&lt;b" respectively.
            if ("keyConvert".equals(encodeMode)) {
                sb.append("<");
                sb.append(name);
                sb.append(">");
                sb.append(value.replace("<", "@lt;").replace(">", "@gt;"));
                sb.append("</");
                sb.append(name);
                sb.append(">");
            } else if (!"".equals(encodeMode)) {
                sb.append("<");
                sb.append(name);
                sb.append(">");
                sb.append(value);
                sb.append("</");
                sb.append(name);
                sb.append(">");
            } else {
                sb.append("<");
                sb.append(name);
                sb.append(">");
                // & is replaced first so the & in the added &lt; and &gt; is not escaped again,
                // e.g. "a&<" becomes "a&amp;&lt;".
                sb.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                sb.append("</");
                sb.append(name);
                sb.append(">");
            }

            return sb.toString();
        }

    }

    public String nullToEmpty(String s) {
        return (s == null) ? "" : s;
    }

    public String getRouteName() {
        return routeName;
    }
}
