package com.drabera.doudou.bimworks.module.mine.feedback.data;

public class FeedbackListData {
}
