package com.drabera.doudou.bimworks.module.calendar.data;

public class CalendarDetailModel {
}
