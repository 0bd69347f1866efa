/*
 * Holds an attachment file's id, name and URL; it exposes setters and no getters.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

public class FileAttachmtStreamBean {
    private String fileId;
    private String fileName;
    private String fileUrl;

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {

        this.fileUrl = fileUrl;
    }
}
