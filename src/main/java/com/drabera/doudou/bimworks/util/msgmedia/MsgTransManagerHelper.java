package com.drabera.doudou.bimworks.util.msgmedia;

public class MsgTransManagerHelper {
}
