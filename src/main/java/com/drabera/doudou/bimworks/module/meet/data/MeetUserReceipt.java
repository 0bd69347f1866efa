package com.drabera.doudou.bimworks.module.meet.data;

public class MeetUserReceipt {
}
