package com.drabera.doudou.bimworks.im.data.attachments;

public class ConferenceDetailData {
}
