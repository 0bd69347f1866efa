/*
 * Plain holder for a file's id, name, size, URL and type as strings.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

public class FileStreamBean {
    public String fileId;
    public String fileName;
    public String fileSize;
    public String fileUrl;
    public String fileType;
}
