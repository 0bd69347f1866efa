/*
 * Wraps the server calls for public numbers. Each public method reads the current account from
 * AppManager, builds a named request with Request.create and its parameters, runs it, and passes
 * the raw response string to a private helper. The helpers first run checkCallStatus on that same
 * string, which turns a transport failure or a status block reporting failure into a failed
 * Result. They then pull beans, menu items, messages or a data block out of the string. The result
 * helpers log exceptions and return failed Results instead of throwing. No state is kept between
 * calls.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz;

import android.util.Log;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMenuBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.ResponseStatusBean;
import com.drabera.doudou.bimworks.module.doudou.pn.tools.Request;
import com.drabera.doudou.bimworks.module.doudou.pn.tools.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PublicNumberApi {

    /**
     * Returns one public number, read by parseBeanResult from the children of the xml root
     * element.
     */
    public static Request.Result<PublicNumberBean> getPublicNumber(String publicNumberId) {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("GetPublcNumInfoByID")
                .addParam("PublicNumID", publicNumberId)
                .addParam("Account", account)
                .execute();
        return parseBeanResult(result);
    }

    public static Request.Result<List<PublicNumberBean>> getSubscribedNumbers() {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("GetMyPublcNumListByAccount")
                .addParam("Account", account)
                .execute();
        // A failed result is returned as is; on success every bean is marked subscribed below,
        // whatever the response held for it.
        Request.Result<List<PublicNumberBean>> listResult = parseBeanListResult(result);
        if (listResult.isSuccess()) {
            for (PublicNumberBean bean : listResult.getData()) {
                bean.setSubscribed(true);
            }
        }
        return listResult;
    }

    /**
     * index is an item offset, turned into a page number by pageCount; size must not be zero or
     * pageCount throws ArithmeticException.
     */
    public static Request.Result<List<PublicNumberBean>> searchPublicNumbers(String keywords, int index, int size) {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("GetPublcNumListByKeyword")
                .addParam("Keyword", keywords)
                .addParam("Account", account)
                .addParam("PageIndex", "" + pageCount(index, size))
                .addParam("PageSize", "" + size)
                .execute();
        return parseBeanListResult(result);
    }

    /**
     * The Result holds true only when the response's status block reports success; otherwise it is
     * a failure carrying the server's ErrorMsg or the transport message.
     */
    public static Request.Result<Boolean> subscribe(String id) {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("Subscribe")
                .addParam("Account", account)
                .addParam("PublicNumID", id)
                .execute();
        return checkCallStatus(result);
    }

    /**
     * Same status handling as subscribe, with the UnSubscribe request.
     */
    public static Request.Result<Boolean> unsubscribe(String id) {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("UnSubscribe")
                .addParam("Account", account)
                .addParam("PublicNumID", id)
                .execute();
        return checkCallStatus(result);
    }

    public static Request.Result<List<PublicNumberBean>> getAllPublicNumbers() {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("GetAllPublcNumListByAccount")
                .addParam("Account", account)
                .execute();
        return parseBeanListResult(result);
    }

    /**
     * Paged like searchPublicNumbers: index is an item offset and size must not be zero.
     */
    public static Request.Result<List<PublicNumberBean>> getPublicNumbersByType(String type, int index, int size) {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("GetPublcNumListByType")
                .addParam("Type", type)
                .addParam("Account", account)
                .addParam("PageIndex", "" + pageCount(index, size))
                .addParam("PageSize", "" + size)
                .execute();
        return parseBeanListResult(result);
    }

    public static Request.Result<Boolean> sendUserMessage(String publicNumberId, String type, String content) {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("UserSendMessage")
                .addParam("PublicNumID", publicNumberId)
                .addParam("Account", account)
                .addParam("MsgType", type)
                .addParam("Content", content, true)
                .execute();
        return checkCallStatus(result);
    }

    /**
     * Each message comes back as the raw text of one MsgList element; see parseMessageList.
     */
    public static Request.Result<List<PublicNumberMsgEntity>> getPublicNumberMessages(String publicNumberId, int index, int size) {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("GetPublicNumMsgByID")
                .addParam("PublicNumID", publicNumberId)
                .addParam("userAccount", account)
                .addParam("PageIndex", "" + pageCount(index, size))
                .addParam("PageSize", "" + size)
                .execute();
        return parseMessageResult(result);
    }

    /**
     * Menus are read with a pull parser once the status check passes; a parse error gives a failed
     * Result with "Fail parse xml".
     */
    public static Request.Result<List<PublicNumberMenuBean>> getPublicNumberMenu(String publicNumberId) {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("GetPublicNumMenu")
                .addParam("publicNumID", publicNumberId)
                .addParam("account", account)
                .execute();
        return parseMenuResult(result);
    }

    public static Request.Result<Boolean> sendMenuMessage(String publicNumberId, String menuId) {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("MenuSendMessage")
                .addParam("publicNumID", publicNumberId)
                .addParam("userAccount", account)
                .addParam("menuId", menuId)
                .execute();
        return checkCallStatus(result);
    }

    /**
     * On success the Result holds the whole Data element, tags included, as text; see
     * parseDataResult.
     */
    public static Request.Result<String> getPicWordMessage(String publicNumberId, String picId) {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("GetPicWordMessage")
                .addParam("publicNumID", publicNumberId)
                .addParam("userAccount", account)
                .addParam("Id", picId)
                .execute();
        return parseDataResult(result);
    }

    public static Request.Result<String> getToken() {
        String account = AppManager.getInstance().getAccount();
        String id = AppManager.getInstance().getId();
        String name = AppManager.getInstance().getUser().getName();
        // Account, id and name are inserted into the CDATA block as given, with no escaping.
        String param = String.format(
                "<![CDATA[<Parameter><UserAccount>%s</UserAccount><UserId>%s</UserId><UserName>%s</UserName></Parameter>]]>",
                account, id, name);

        Request.Result<String> result = Request.create("GetTokenBySSO", false)
                .addParam("UserAccount", account)
                .addParam("Parameter", param)
                .execute();
        // Unlike the other calls, this one runs no status check: success depends only on the
        // transport and on a Token element being present.
        if (!result.isSuccess()) {
            return result;
        }
        // Lazy match from the first Token start tag to the next end tag; the class [\s|\S] matches
        // any character, newlines included, so a token spread over several lines is still captured
        // before being trimmed.
        Pattern pattern = Pattern.compile("<Token>([\\s|\\S]*?)</Token>");
        Matcher matcher = pattern.matcher(result.getData());
        if (matcher.find()) {
            return Request.Result.success(matcher.group(1).trim());
        }
        return Request.Result.failure("EMPTY TOKEN");
    }

    /**
     * Push settings use type "1" and notify settings use type "0"; the flag is sent as "1" or "0".
     */
    public static Request.Result<Boolean> setPushEnabled(String pnId, boolean enabled) {
        return setPushSetting(pnId, "1", enabled ? "1" : "0");
    }

    public static Request.Result<Boolean> setNotifyEnabled(String pnId, boolean enabled) {
        return setPushSetting(pnId, "0", enabled ? "1" : "0");
    }

    /**
     * Shared by both toggles; the Result is true only when the status block reports success.
     */
    private static Request.Result<Boolean> setPushSetting(String pnId, String type, String value) {
        String account = AppManager.getInstance().getAccount();
        Request.Result<String> result = Request.create("PublicNumPushSet")
                .addParam("publicNumID", pnId)
                .addParam("account", account)
                .addParam("type", type)
                .addParam("value", value)
                .execute();
        return checkCallStatus(result);
    }

    /**
     * Turns an item offset into a page number. For size 10: index 0 gives 0/10+1 = 1 with no
     * remainder, so page 1; index 10 gives page 2; index 15 gives 1+1 = 2, plus 1 for the
     * remainder 5, so page 3.
     */
    private static int pageCount(int index, int size) {
        int pageCount = index / size + 1;
        if (index % size > 0) {
            pageCount++;
        }
        return pageCount;
    }

    /**
     * The status check and the menu parse both read the same response string; parseMenuList
     * returns null only when it hit an exception.
     */
    private static Request.Result<List<PublicNumberMenuBean>> parseMenuResult(Request.Result<String> result) {
        try {
            Request.Result<Boolean> s = checkCallStatus(result);
            if (!s.isSuccess()) {
                return Request.Result.failure(s.getMessage());
            }
            List<PublicNumberMenuBean> list = parseMenuList(result.getData());
            if (list != null) {
                return Request.Result.success(list);
            }
            return Request.Result.failure("Fail parse xml");
        } catch (Exception e) {
            Log.e("PublicNumberApi", "UNKNOWN EXCEPTION WHILE PARSING PublicNumberMenuList", e);
        }
        return Request.Result.failure("UNKNOWN EXCEPTION");
    }

    /**
     * parseMessageList returns an empty list, not null, when no MsgList element is found.
     */
    private static Request.Result<List<PublicNumberMsgEntity>> parseMessageResult(Request.Result<String> result) {
        try {
            Request.Result<Boolean> s = checkCallStatus(result);
            if (!s.isSuccess()) {
                return Request.Result.failure(s.getMessage());
            }
            List<PublicNumberMsgEntity> list = parseMessageList(result.getData());
            if (list != null) {
                return Request.Result.success(list);
            }
            return Request.Result.failure("Fail parse xml");
        } catch (Exception e) {
            Log.e("PublicNumberApi", "UNKNOWN EXCEPTION WHILE PARSING PublicNumberListMsg", e);
        }
        return Request.Result.failure("UNKNOWN EXCEPTION");
    }

    /**
     * Greedy match, so the text runs from the first Data start tag to the last Data end tag. If no
     * Data element is found, the raw response is returned and still counts as a success.
     */
    private static Request.Result<String> parseDataResult(Request.Result<String> r) {
        if (!r.isSuccess()) {
            return r;
        }
        Request.Result<Boolean> s = checkCallStatus(r);
        if (!s.isSuccess()) {
            return Request.Result.failure(s.getMessage());
        }
        Pattern pattern = Pattern.compile("<Data>[\\s|\\S]*</Data>");
        Matcher matcher = pattern.matcher(r.getData());
        if (matcher.find()) {
            return Request.Result.success(matcher.group());
        }
        return r;
    }

    /**
     * The list parse throws RuntimeException on bad XML. That exception is caught here, logged and
     * returned as a generic failure.
     */
    private static Request.Result<List<PublicNumberBean>> parseBeanListResult(Request.Result<String> result) {
        try {
            Request.Result<Boolean> s = checkCallStatus(result);
            if (!s.isSuccess()) {
                return Request.Result.failure(s.getMessage());
            }
            List<PublicNumberBean> list = parsePublicNumberList(result.getData());
            if (list != null) {
                return Request.Result.success(list);
            }
            return Request.Result.failure("Fail Parse xml");
        } catch (Exception e) {
            Log.e("PublicNumberApi", "UNKNOWN EXCEPTION WHILE PARSING PublicNumberList", e);
        }
        return Request.Result.failure("UNKNOWN EXCEPTION");
    }

    /**
     * Same flow as parseBeanListResult, for a single bean read from the xml root.
     */
    private static Request.Result<PublicNumberBean> parseBeanResult(Request.Result<String> result) {
        try {
            Request.Result<Boolean> s = checkCallStatus(result);
            if (!s.isSuccess()) {
                return Request.Result.failure(s.getMessage());
            }
            PublicNumberBean bean = parsePublicNumber(result.getData());
            if (bean != null) {
                return Request.Result.success(bean);
            }
            return Request.Result.failure("Fail Parse xml");
        } catch (Exception e) {
            Log.e("PublicNumberApi", "UNKNOWN EXCEPTION WHILE PARSING: PublicNumberBean", e);
        }
        return Request.Result.failure("UNKNOWN EXCEPTION");
    }

    /**
     * A transport failure keeps its own message. Otherwise success follows the parsed status
     * block, and a failure carries its ErrorMsg. Any parse exception, including the
     * RuntimeException from parseStatus, becomes a generic "UNKNOWN EXCEPTION" failure.
     */
    private static Request.Result<Boolean> checkCallStatus(Request.Result<String> result) {
        try {
            if (!result.isSuccess()) {
                return Request.Result.failure(result.getMessage());
            }
            ResponseStatusBean bean = parseStatus(result.getData());
            if (bean.isSuccess()) {
                return Request.Result.success(true);
            }
            return Request.Result.failure(bean.getErrorMsg());
        } catch (Exception e) {
            Log.e("PublicNumberApi", "UNKNOWN EXCEPTION WHILE PARSING: CallStatus", e);
        }
        return Request.Result.failure("UNKNOWN EXCEPTION");
    }

    /**
     * Reads the Result and ErrorMsg children of the xml root. Checked exceptions are wrapped in
     * RuntimeException so the caller's catch block handles them.
     */
    private static ResponseStatusBean parseStatus(String xmlString) {
        try {
            return (ResponseStatusBean) Xml.of(xmlString)
                    .beanNode("xml", ResponseStatusBean.class)
                    .of("Result")
                    .of("ErrorMsg")
                    .parse();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Public and throwing: each PublicNumList entry under Data becomes one PublicNumberBean filled
     * from the listed child nodes. Any error surfaces as RuntimeException, so callers must catch
     * it.
     */
    @SuppressWarnings("unchecked")
    public static List<PublicNumberBean> parsePublicNumberList(String xmlString) {
        try {
            return (List<PublicNumberBean>) Xml.of(xmlString)
                    .listNode("Data")
                    .beanNode("PublicNumList", PublicNumberBean.class)
                    .listNode("PublicNumName")
                    .listNode("PublicNumID")
                    .listNode("LoginAccount")
                    .listNode("PicUrl")
                    .listNode("AccountMain")
                    .listNode("Description")
                    .listNode("Mobile")
                    .listNode("Type")
                    .listNode("IsSubscribe")
                    .listNode("IsAuthorization")
                    .listNode("SendAccount")
                    .listNode("Principal")
                    .listNode("ReceivedMsg")
                    .listNode("SetTop")
                    .end()
                    .parse();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same fields as parsePublicNumberList, read directly from the xml root for a single public
     * number.
     */
    private static PublicNumberBean parsePublicNumber(String xmlString) {
        try {
            return (PublicNumberBean) Xml.of(xmlString)
                    .beanNode("xml", PublicNumberBean.class)
                    .of("PublicNumName")
                    .of("PublicNumID")
                    .of("LoginAccount")
                    .of("PicUrl")
                    .of("AccountMain")
                    .of("Description")
                    .of("Mobile")
                    .of("Type")
                    .of("IsSubscribe")
                    .of("IsAuthorization")
                    .of("SendAccount")
                    .of("Principal")
                    .of("ReceivedMsg")
                    .of("SetTop")
                    .parse();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every lazily matched MsgList block, tags included, is stored unparsed as one entity's
     * content, in response order. With no match the list is empty.
     */
    private static List<PublicNumberMsgEntity> parseMessageList(String xmlString) {
        Pattern pattern = Pattern.compile("<MsgList>[\\s|\\S]*?</MsgList>");
        Matcher matcher = pattern.matcher(xmlString);
        LinkedList<PublicNumberMsgEntity> list = new LinkedList<>();
        while (matcher.find()) {
            PublicNumberMsgEntity entity = new PublicNumberMsgEntity();
            String content = matcher.group();
            entity.setContent(content);
            list.add(entity);
        }
        return list;
    }

    /**
     * Walks the XML with a pull parser and tracks the current Menu and SubMenu. Field tags fill
     * whichever one is open, and their end tags clear it. Any exception is logged and null is
     * returned, which parseMenuResult reports as "Fail parse xml".
     */
    private static List<PublicNumberMenuBean> parseMenuList(String xmlString) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int event = parser.getEventType();
            List<PublicNumberMenuBean> list = new ArrayList<>();
            PublicNumberMenuBean menuBean = null;
            PublicNumberMenuBean.SubMenu subMenu = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        switch (parser.getName()) {
                            case "Menu":
                                // The bean is added to the list as soon as its start tag is seen,
                                // so later field tags fill in the object already in the list.
                                menuBean = new PublicNumberMenuBean();
                                list.add(menuBean);
                                break;
                            case "Name":
                                if (menuBean != null) {
                                    // nextText reads the element's text and leaves the parser on
                                    // its end tag; the parser.next() at the bottom of the loop
                                    // then moves past it.
                                    menuBean.setName(parser.nextText());
                                }
                                break;
                            case "Type":
                                if (menuBean != null) {
                                    // Type values pass through normalizeMenuType before being
                                    // stored; SubType gets the same treatment below.
                                    menuBean.setType(PublicNumberMenuBean.normalizeMenuType(parser.nextText()));
                                }
                                break;
                            case "Content":
                                if (menuBean != null) {
                                    menuBean.setContent(parser.nextText());
                                }
                                break;
                            case "SubMenu":
                                // A SubMenu outside any Menu is still created and filled, but it
                                // is attached to nothing and is dropped.
                                subMenu = new PublicNumberMenuBean.SubMenu();
                                if (menuBean != null) {
                                    menuBean.getSubMenus().add(subMenu);
                                }
                                break;
                            case "SubName":
                                if (subMenu != null) {
                                    subMenu.setSubName(parser.nextText());
                                }
                                break;
                            case "SubType":
                                if (subMenu != null) {
                                    subMenu.setSubType(PublicNumberMenuBean.normalizeMenuType(parser.nextText()));
                                }
                                break;
                            case "SubContent":
                                if (subMenu != null) {
                                    subMenu.setSubContent(parser.nextText());
                                }
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        switch (parser.getName()) {
                            case "Menu":
                                // Clearing the current menu on its end tag means Name, Type or
                                // Content tags outside any Menu are ignored rather than
                                // overwriting the last menu.
                                menuBean = null;
                                break;
                            case "SubMenu":
                                subMenu = null;
                                break;
                        }
                        break;
                }
                event = parser.next();
            }
            return list;
        } catch (Exception e) {
            Log.e("PublicNumberApi", "ERROR Parsing PublicNumberMenu", e);
        }
        return null;
    }
}
