/*
 * Serializable data holder for a shared item: a public number id, title, picture URL, link URL,
 * text content, account and time. It extends EntityBase and only stores values, with no checking
 * or formatting.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.beans;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EntityBase;

import java.io.Serializable;

public class PublicNumberShareBean extends EntityBase implements Serializable
{

    public String getPublicNumId()
    {
        return publicNumId;
    }

    public void setPublicNumId(String publicNumId)
    {
        this.publicNumId = publicNumId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getPicUrl()
    {
        return picUrl;
    }

    public void setPicUrl(String picUrl)
    {
        this.picUrl = picUrl;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    /**
     * Each field starts as an empty string, so a getter returns "" rather than null until a setter
     * is given null; account and time are written only through setters in this class.
     */
    private String publicNumId = "";

    private String title = "";

    private String picUrl = "";

    private String url = "";

    private String content = "";

    private String account = "";

    private String time = "";
}
