/*
 * Groups string constants that name bot media and card kinds. It is declared as a source-retention
 * annotation, so it is dropped at compile time and used only for its constants, which as interface
 * fields are implicitly public static final.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import com.drabera.doudou.bimworks.NotProguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@NotProguard /*不可混淆*/
public @interface BotMediaType {
    /**
     * 文本消息
     */
    String TEXT = "text";

    /**
     * 选项列表
     */
    String OPTION_LIST = "option-list";

    /**
     * 网页链接
     */
    String URL = "url";

    /**
     * docDetail 卡片
     */
    String DOC_DETAIL = "docDetail";

    /**
     * 同行人
     */
    String EMPLOYEE = "employees";
    /**
     * These values mix plural words, hyphens and underscores, so each must match its source text
     * exactly; for example, OPTION_LIST is "option-list", not "option_list".
     */
    String HOTEL = "hotels";
    String FLIGHTS = "flights";
    String TRAVEL_DOCS = "travel-docs";
    String ENSURE = "ensure";

    String TRIP_SUMMARY = "trip-summary";

    /**
     * BIMBOT_DOC_CARD_OTHER ("docCard") and BIMBOT_DOC_CARD ("doc-card") are distinct strings, so
     * an equals check against one never matches the other.
     */
    String CONFIRM = "confirm";
    String BIMBOT_DOC_CARD_OTHER = "docCard";

    String BIMBOT_DOC_CARD = "doc-card";
    /**
     * bimbot 业务提单卡片
     */
    String BIMBOT_BUSINESS_FORM_CARD = "business-form";
    /**
     * bimbot 工资条卡片
     */
    String BIMBOT_SALARY_CARD = "salary-card";
    /**
     * 审批文件卡片
     */
    String BIMBOT_APPROVAL_DOC_CARD = "approval-doc-card";

    String BIMBOT_TRAVEL_CARD = "travel-card";
    /**
     * 常规流程卡片
     */
    String BIMBOT_NORMAL_FLIGHTS_CARD = "normal-flights";
    /**
     * 提醒卡片
     */
    String BIMBOT_REMINDER_CARD = "reminder-card";
    /**
     * 酒店位置导航卡片
     */
    String BIMBOT_HOTEL_URL_CARD = "hotel-url";
    /**
     * 天气卡片
     */
    String BIMBOT_WEATHER_CARD = "weather-card";
    /**
     * 协议酒店卡片
     */
    String BIMBOT_PROTOCOL_HOTEL_CARD = "protocol-hotel";
    /**
     * 新闻卡片
     */
    String BIMBOT_NEWS_CARD = "news";

    /**
     * 报销信息
     */
    String BIMBOT_REIMBURSEMENT_INFO_CARD = "reimbursement_info";

    /**
     * 发票信息
     */
    String BIMBOT_INVOICE_INFO = "invoice_info";
}
