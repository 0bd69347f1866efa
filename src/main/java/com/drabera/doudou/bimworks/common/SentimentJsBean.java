package com.drabera.doudou.bimworks.common;

public class SentimentJsBean {
}
