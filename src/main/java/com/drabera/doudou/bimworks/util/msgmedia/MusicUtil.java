package com.drabera.doudou.bimworks.util.msgmedia;

public class MusicUtil {
}
