/*
 * Stand-in for the official-document service behind the work platform's door (POST common/platformbase,
 * see LightAppRoutes; routes registered with FrameworkRoutes.route): the documents (source 0), notices (1)
 * and today's items (2) that the organisations publish (a small catalogue), the organisations in their
 * groups, which ones each user follows (the group "0" ones are fixed for everyone), who read what, each
 * document's pages (PNG images drawn with the reader's account as watermark) and its attachments, fetched
 * block by block. Replies carry the elements the app's hnafile requests read. Users come from Accounts.
 * Also the protected attachments that documents are sent as in chats (the app's zj package): a file kept
 * under an id and a key, fetched block by block (ZJPT_DownLoadFile), whose signature is the MD5 of its
 * bytes followed by the value kept under its key id (GetZJPTKeyValue), so the app can check what it got.
 */
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class DocumentRoutes implements StandInServer.Routes {

    /** A published document: its source (0 document, 1 notice, 2 today), organisation, catalogue, pages and attachments. */
    public static class Doc {
        public String id;
        public String source;
        public String organ;
        public String catalog;
        public String title;
        public int pages = 2;
        public int clicks;
        public long time = System.currentTimeMillis();
        /** Attachments: name to content. */
        public final Map<String, byte[]> attachments = new LinkedHashMap<>();

        Doc(String id, String source, String organ, String catalog, String title) {
            this.id = id;
            this.source = source;
            this.organ = organ;
            this.catalog = catalog;
            this.title = title;
        }
    }

    /** Organisations: id to {name, group id, group name, fixed ("true" for everyone)}. */
    private static final Map<String, String[]> organs = new LinkedHashMap<>();
    private static final Map<String, String> catalogs = new LinkedHashMap<>();
    private static final Map<String, Doc> docs = new LinkedHashMap<>();
    private static final Map<String, List<String>> followed = new LinkedHashMap<>();
    private static final Set<String> reads = new LinkedHashSet<>();
    private static final int PAGE = 36;
    /** Protected attachments: id to {key, content}; key ids to values. */
    private static final Map<String, Object[]> protectedFiles = new LinkedHashMap<>();
    private static final Map<String, String> keyValues = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        reset();
        FrameworkRoutes.route("GetFileOrg", (s, p) -> fileOrgs(user(s)));
        FrameworkRoutes.route("GetOrganList", (s, p) -> organList(user(s), param(p, "Keyword")));
        FrameworkRoutes.route("UpdateFocusOrgan", (s, p) -> follow(user(s), param(p, "OrganIDs")));
        FrameworkRoutes.route("GetFileStructure", (s, p) -> structure("0"));
        FrameworkRoutes.route("GetNoticeStructure", (s, p) -> structure("1"));
        FrameworkRoutes.route("GetTodayStructure", (s, p) -> structure("2"));
        FrameworkRoutes.route("GetFileList", (s, p) -> list(user(s), "0", p));
        FrameworkRoutes.route("GetNoticeList", (s, p) -> list(user(s), "1", p));
        FrameworkRoutes.route("GetTodayList", (s, p) -> list(user(s), "2", p));
        FrameworkRoutes.route("GetFileInfoList", (s, p) -> infoList(user(s), p));
        FrameworkRoutes.route("GetDocResid", (s, p) -> resid(param(p, "PaperID")));
        FrameworkRoutes.route("SubmitFileRead", (s, p) -> read(user(s), param(p, "PaperID")));
        FrameworkRoutes.route("GetWaterMarkSource", (s, p) -> page(user(s), param(p, "resid"), param(p, "index")));
        FrameworkRoutes.route("GetDocAttachmentList", (s, p) -> attachments(param(p, "PaperID")));
        FrameworkRoutes.route("ZJPT_DownLoadFile", (s, p) -> protectedBlock(param(p, "AttachmentID"), param(p, "Key"),
            number(param(p, "StartIndex"), -1), number(param(p, "Length"), 0)));
        FrameworkRoutes.route("GetZJPTKeyValue", (s, p) -> keyValue(param(p, "Key")));
        FrameworkRoutes.route("GetDocAttachmentBlockStream", (s, p) -> block(param(p, "AttachmentID"), param(p, "BlockSize"), param(p, "BlockIndex")));
    }

    /** The catalogue alone: nobody follows more than the fixed organisations, nothing read. */
    public static synchronized void reset() {
        organs.clear();
        catalogs.clear();
        docs.clear();
        followed.clear();
        reads.clear();
        protectedFiles.clear();
        keyValues.clear();
        organs.put("10", new String[] { "集团总部", "总部", "0", "true" });
        organs.put("20", new String[] { "航空产业", "产业", "1", "false" });
        organs.put("30", new String[] { "酒店产业", "产业", "1", "false" });
        organs.put("40", new String[] { "物流产业", "产业", "1", "false" });
        catalogs.put("FW", "发文");
        catalogs.put("TZ", "通知");
        add(new Doc("P1", "0", "10", "FW", "关于年度预算编制的通知")).attachments.put("预算表.txt", "预算表\n".getBytes(StandardCharsets.UTF_8));
        add(new Doc("P2", "0", "20", "FW", "航空产业安全生产规定"));
        add(new Doc("P3", "0", "30", "TZ", "酒店服务标准修订说明"));
        add(new Doc("N1", "1", "10", "TZ", "春节放假安排"));
        add(new Doc("N2", "1", "40", "TZ", "物流园区临时交通管制"));
        add(new Doc("T1", "2", "10", "FW", "今日要闻：集团签署战略合作协议"));
    }

    public static synchronized Doc add(Doc doc) {
        docs.put(doc.id, doc);
        return doc;
    }

    /** Keeps a protected file under its id and key, with a value under keyId; returns its signature (MD5 of bytes then value, upper case). */
    public static synchronized String protect(String id, String key, byte[] content, String keyId, String value) throws Exception {
        protectedFiles.put(id, new Object[] { key, content });
        keyValues.put(keyId, value);
        java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
        md5.update(content);
        md5.update(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** The organisations this user follows, the fixed ones first. */
    public static synchronized List<String> followed(String account) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String[]> o : organs.entrySet()) {
            if ("true".equals(o.getValue()[3])) {
                list.add(o.getKey());
            }
        }
        list.addAll(followed.getOrDefault(account, new ArrayList<>()));
        return list;
    }

    public static synchronized boolean isRead(String account, String docId) {
        return reads.contains(account + "|" + docId);
    }

    // ---- routes

    private static String user(FrameworkRoutes.Session session) {
        return LightAppRoutes.user(session, "", null);
    }

    private static String param(String params, String name) {
        String value = LightAppRoutes.param(params, name);
        return value == null ? "" : value;
    }

    private static synchronized String fileOrgs(String account) {
        StringBuilder xml = new StringBuilder("<FileOrg><orgId></orgId><organName>全部</organName><shortOrganName>全部</shortOrganName>"
            + "<orgTypeName>全部</orgTypeName><orgType>all</orgType><isStatic>true</isStatic><organGroupID>0</organGroupID></FileOrg>");
        for (String id : followed(account)) {
            String[] o = organs.get(id);
            xml.append("<FileOrg><orgId>").append(id).append("</orgId><organName>").append(o[0]).append("</organName><shortOrganName>")
                .append(o[0]).append("</shortOrganName><orgTypeName>").append(o[0]).append("</orgTypeName><orgType>organ</orgType><isStatic>")
                .append(o[3]).append("</isStatic><organGroupID>").append(o[1]).append("</organGroupID></FileOrg>");
        }
        return LightAppRoutes.ok(xml.toString());
    }

    /** The organisations in their groups; with a keyword, one group of those whose names hold it. */
    private static synchronized String organList(String account, String keyword) {
        List<String> mine = followed(account);
        Map<String, StringBuilder> groups = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> o : organs.entrySet()) {
            String[] v = o.getValue();
            if (!keyword.isEmpty() && !v[0].contains(keyword)) {
                continue;
            }
            String group = keyword.isEmpty() ? v[2] : "search";
            StringBuilder xml = groups.computeIfAbsent(group, k -> new StringBuilder("<OrganTag><tagId>" + (keyword.isEmpty() ? v[1] : "搜索结果")
                + "</tagId><tagName>" + k + "</tagName>"));
            xml.append("<Organ><organID>").append(o.getKey()).append("</organID><organName>").append(v[0]).append("</organName><shortOrganName>")
                .append(v[0]).append("</shortOrganName><isStatic>").append(v[3]).append("</isStatic><isAttent>")
                .append(mine.contains(o.getKey())).append("</isAttent></Organ>");
        }
        StringBuilder xml = new StringBuilder();
        if (groups.isEmpty() && !keyword.isEmpty()) {
            xml.append("<OrganTag><tagId>搜索结果</tagId><tagName>search</tagName></OrganTag>");
        }
        for (StringBuilder group : groups.values()) {
            xml.append(group).append("</OrganTag>");
        }
        return LightAppRoutes.ok(xml.toString());
    }

    private static synchronized String follow(String account, String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
            String[] o = organs.get(id.trim());
            if (o == null) {
                return LightAppRoutes.ok("<IsSuccess>false</IsSuccess>");
            }
            if (!"true".equals(o[3]) && !list.contains(id.trim())) {
                list.add(id.trim());
            }
        }
        followed.put(account, list);
        return LightAppRoutes.ok("<IsSuccess>true</IsSuccess>");
    }

    /** The catalogue of a source: all of it, each organisation, each kind of document. */
    private static synchronized String structure(String source) {
        StringBuilder xml = new StringBuilder("<Catalog><ID>1</ID><Name>全部</Name><Code>" + of(source, null, null).size() + "</Code><Type>Organ</Type></Catalog>");
        for (Map.Entry<String, String[]> o : organs.entrySet()) {
            xml.append("<Catalog><ID>").append(o.getKey()).append("</ID><Name>").append(o.getValue()[0]).append("</Name><Code>")
                .append(of(source, o.getKey(), null).size()).append("</Code><Type>Organ</Type></Catalog>");
        }
        for (Map.Entry<String, String> c : catalogs.entrySet()) {
            xml.append("<Catalog><ID>").append(c.getKey()).append("</ID><Name>").append(c.getValue()).append("</Name><Code>")
                .append(of(source, null, c.getKey()).size()).append("</Code><Type>Catalog</Type></Catalog>");
        }
        return LightAppRoutes.ok(xml.toString());
    }

    /** A source's documents, the newest first, of an organisation and of a kind when given. */
    private static List<Doc> of(String source, String organ, String catalog) {
        List<Doc> list = new ArrayList<>();
        for (Doc d : docs.values()) {
            if (d.source.equals(source) && (organ == null || d.organ.equals(organ)) && (catalog == null || d.catalog.equals(catalog))) {
                list.add(0, d);
            }
        }
        return list;
    }

    /** A page (PageIndex from 0, 36 a page) of a source: Flag Organ (BigType an organisation, 1 all), Catalog (BigType its kind), Unread or Care (the most read). */
    private static synchronized String list(String account, String source, String params) {
        String flag = param(params, "Flag");
        String id = param(params, "BigType");
        List<Doc> found;
        if ("Catalog".equalsIgnoreCase(flag)) {
            found = of(source, null, id);
        } else {
            found = of(source, "Organ".equalsIgnoreCase(flag) && !id.isEmpty() && !"1".equals(id) ? id : null, null);
        }
        if ("Unread".equalsIgnoreCase(flag)) {
            found.removeIf(d -> isRead(account, d.id));
        } else if ("Care".equalsIgnoreCase(flag)) {
            found.sort((a, b) -> b.clicks - a.clicks);
        }
        String search = param(params, "SearchName");
        found.removeIf(d -> !d.title.contains(search));
        return page(account, found, number(param(params, "PageIndex"), 0) * PAGE, PAGE);
    }

    /** A page (PageIndex from 0, PageSize) of documents: all of them (FileType all) or an organisation's (FilterValue). */
    private static synchronized String infoList(String account, String params) {
        String organ = "all".equalsIgnoreCase(param(params, "FileType")) ? null : param(params, "FilterValue");
        int size = number(param(params, "PageSize"), 20);
        return page(account, of("0", organ, null), number(param(params, "PageIndex"), 0) * size, size);
    }

    private static String page(String account, List<Doc> found, int start, int size) {
        StringBuilder xml = new StringBuilder();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = start; i < found.size() && i < start + size; i++) {
            Doc d = found.get(i);
            xml.append("<FileInfo><PaperId>").append(d.id).append("</PaperId><Resid>res-").append(d.id).append("</Resid><Title>")
                .append(d.title).append("</Title><CatalogCode>").append(d.catalog).append("</CatalogCode><CatalogName>")
                .append(catalogs.get(d.catalog)).append("</CatalogName><ShortOrganName>").append(organs.get(d.organ)[0])
                .append("</ShortOrganName><Format>pdf</Format><ClickCount>").append(d.clicks).append("</ClickCount><IsRead>")
                .append(isRead(account, d.id)).append("</IsRead><IsTop>false</IsTop><IsFavorited>false</IsFavorited><IsAbolish>false</IsAbolish><PostTime>")
                .append(format.format(new Date(d.time))).append("</PostTime><PostTimeOriginal>").append(d.time).append("</PostTimeOriginal></FileInfo>");
        }
        return LightAppRoutes.ok(xml.toString());
    }

    private static synchronized String resid(String id) {
        return LightAppRoutes.ok(docs.containsKey(id) ? "<Resid>res-" + id + "</Resid>" : "<Resid></Resid>");
    }

    private static synchronized String read(String account, String id) {
        Doc d = docs.get(id);
        if (d == null) {
            return FrameworkRoutes.result("-1", "文件不存在", "");
        }
        d.clicks++;
        reads.add(account + "|" + id);
        return LightAppRoutes.ok("<IsOK>1</IsOK>");
    }

    /** A page of a document as a PNG with the reader's account written across it, and the document's page count. */
    private static String page(String account, String resid, String index) throws Exception {
        Doc d;
        synchronized (DocumentRoutes.class) {
            d = docs.get(resid.replaceFirst("^res-", ""));
        }
        int n = number(index, -1);
        String json;
        if (d == null || n < 0 || n >= d.pages) {
            json = "{\"data\":{\"success\":false,\"message\":\"没有这一页\"}}";
        } else {
            BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 120, 160);
            g.setColor(Color.BLACK);
            g.drawString((n + 1) + "/" + d.pages, 10, 20);
            g.setColor(Color.LIGHT_GRAY);
            g.rotate(-0.5, 60, 80);
            g.drawString(account, 20, 90);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            json = "{\"data\":{\"success\":true,\"data\":{\"imgbase64\":\"" + Base64.getEncoder().encodeToString(png.toByteArray())
                + "\",\"count\":\"" + d.pages + "\"}}}";
        }
        return LightAppRoutes.ok("<Base64String>" + json + "</Base64String>");
    }

    private static synchronized String attachments(String id) {
        Doc d = docs.get(id);
        if (d == null) {
            return FrameworkRoutes.result("-1", "文件不存在", "");
        }
        StringBuilder xml = new StringBuilder();
        for (String name : d.attachments.keySet()) {
            xml.append("<Attachment><AttachmtID>").append(id).append("/").append(name).append("</AttachmtID><AttachmtName>").append(name)
                .append("</AttachmtName><Type>").append(name.substring(name.lastIndexOf('.') + 1)).append("</Type><OperateDate>")
                .append(new SimpleDateFormat("yyyy-MM-dd").format(new Date(d.time))).append("</OperateDate></Attachment>");
        }
        return LightAppRoutes.ok(xml.toString());
    }

    /** One block (BlockIndex from 0, BlockSize bytes) of an attachment, in Base64, with the count of blocks. */
    private static synchronized String block(String attachmentId, String blockSize, String blockIndex) {
        int slash = attachmentId.indexOf('/');
        Doc d = slash < 0 ? null : docs.get(attachmentId.substring(0, slash));
        byte[] bytes = d == null ? null : d.attachments.get(attachmentId.substring(slash + 1));
        int size = Math.max(1, number(blockSize, 512 * 1024));
        int index = number(blockIndex, -1);
        int count = bytes == null ? 0 : Math.max(1, (bytes.length + size - 1) / size);
        if (bytes == null || index < 0 || index >= count) {
            return FrameworkRoutes.result("-1", "附件不存在", "");
        }
        byte[] part = Arrays.copyOfRange(bytes, index * size, Math.min(bytes.length, (index + 1) * size));
        return LightAppRoutes.ok("<AttachmentBlock><attachmentId>" + Base64.getEncoder().encodeToString(part) + "</attachmentId><size>"
            + count + "</size></AttachmentBlock>");
    }

    /** A block of a protected file, when the key is its own; ReturnCode 1 carries the block. */
    private static synchronized String protectedBlock(String id, String key, int start, int length) {
        Object[] file = protectedFiles.get(id);
        String reply;
        if (file == null || !file[0].equals(key) || start < 0 || length <= 0) {
            reply = "<ReturnCode>0</ReturnCode><ReturnMsg>附件不存在或密钥不符</ReturnMsg><FileContent></FileContent>";
        } else {
            byte[] bytes = (byte[]) file[1];
            byte[] part = Arrays.copyOfRange(bytes, Math.min(start, bytes.length), Math.min(bytes.length, start + length));
            reply = "<ReturnCode>1</ReturnCode><ReturnMsg>成功</ReturnMsg><FileContent>" + Base64.getEncoder().encodeToString(part) + "</FileContent>";
        }
        return LightAppRoutes.ok("<GS_Return>" + reply + "</GS_Return>");
    }

    private static synchronized String keyValue(String keyId) {
        String value = keyValues.get(keyId);
        return LightAppRoutes.ok("<returnStr><ErrorCode>" + (value == null ? "1" : "0") + "</ErrorCode><Value>" + (value == null ? "" : value)
            + "</Value></returnStr>");
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
