package com.drabera.doudou.bimworks.im.chat.bot;

public class BimbotLocationBean {
}
