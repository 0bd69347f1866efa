package com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata;

public class ChatTextUserData {
}
