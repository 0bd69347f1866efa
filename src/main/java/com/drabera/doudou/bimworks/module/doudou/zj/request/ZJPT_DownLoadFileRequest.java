/*
 * Builds and parses the SOAP call that fetches part of an attachment. create() writes
 * AttachmentID, Key, StartIndex and Length as XML child elements into the single Attachment
 * parameter of ZJPT_DownLoadFile. The tag handler then fills a ZJDownloadBean held in the
 * inherited data field. Child tags count only after GS_Return has opened, because that tag is what
 * creates the bean.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBodyUtil;
import com.drabera.doudou.bimworks.module.doudou.zj.bean.ZJDownloadBean;

/**
 * 私有协议 下载文件
 * 请求：ZJPT_DownLoadFile，参数 Attachment 内含
 * AttachmentID、Key、StartIndex、Length
 * ---
 * 响应：GS_Return 内含 ReturnCode、ReturnMsg、FileContent
 * <p>
 * 返回：ZJDownloadBean
 */
@SuppressWarnings("ConstantConditions")
public class ZJPT_DownLoadFileRequest extends BaseRequest<ZJDownloadBean> {

    /**
     * Values are inserted as given, and the ints are written in decimal: attachmentId "A1", key
     * "k", startIndex 0 and length 1024 give
     * <AttachmentID>A1</AttachmentID><Key>k</Key><StartIndex>0</StartIndex><Length>1024</Length>.
     */
    public static ZJPT_DownLoadFileRequest create(Context context, String attachmentId, String key, int startIndex, int length) {
        StringBuilder builder = new StringBuilder();
        builder.append("<")
                .append("AttachmentID")
                .append(">")
                .append(attachmentId)
                .append("<")
                .append("/AttachmentID")
                .append(">")

                .append("<")
                .append("Key")
                .append(">")
                .append(key)
                .append("<")
                .append("/Key")
                .append(">")

                .append("<")
                .append("StartIndex")
                .append(">")
                .append(startIndex)
                .append("<")
                .append("/StartIndex")
                .append(">")

                .append("<")
                .append("Length")
                .append(">")
                .append(length)
                .append("<")
                .append("/Length")
                .append(">");

        // The pre-built XML string is the one value of Attachment and goes through
        // createNoEncodeBody, unlike the plain body used by the key/value request.
        SoapBody body = SoapBodyUtil.createNoEncodeBody(context, "ZJPT_DownLoadFile", new String[]{"Attachment"}, new String[]{builder.toString()});
        return new ZJPT_DownLoadFileRequest(body, context);

    }

    public ZJPT_DownLoadFileRequest(SoapBody body, Context context) {
        super(body, context);
    }


    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String name) {
                // Tag names match regardless of case, so ReturnCode and returncode are handled
                // alike.
                if (name.equalsIgnoreCase("GS_Return")) {
                    // <GS_Return></GS_Return>
                    data = new ZJDownloadBean();
                } else if (name.equalsIgnoreCase("ReturnCode")) {
                    // <ReturnCode></ReturnCode>
                    if (data != null) {
                        // The null check drops a field tag that arrives before GS_Return, leaving
                        // that field unset.
                        data.setReturnCode(readText(parser));
                    }
                } else if (name.equalsIgnoreCase("ReturnMsg")) {
                    // <ReturnMsg></ReturnMsg>
                    if (data != null) {
                        data.setReturnMsg(readText(parser));
                    }
                } else if (name.equalsIgnoreCase("FileContent")) {
                    // <FileContent></FileContent>
                    if (data != null) {
                        // FileContent is stored as read; turning it into file bytes happens
                        // wherever the bean is used.
                        data.setFileContent(readText(parser));
                    }
                }
            }

            // All work happens on start tags, so end tags need no handling.
            @Override
            public void onEndTag(String name) {

            }
        };
    }
}
