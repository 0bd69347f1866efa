package com.drabera.doudou.bimworks.im.chat.widget.keyboard.util;

public class KeyboardUtil {
}
