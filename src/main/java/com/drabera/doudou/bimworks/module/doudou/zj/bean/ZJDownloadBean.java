/*
 * Holds the three text fields of a file-download reply, which ZJPT_DownLoadFileRequest fills tag
 * by tag while parsing; a field stays null when its tag never appears.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.bean;

/**
 * 下载返回值
 */
public class ZJDownloadBean {
    private String returnCode;
    private String returnMsg;
    /**
     * Kept exactly as the text read from the FileContent tag; nothing here decodes it.
     */
    private String fileContent;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }
}
