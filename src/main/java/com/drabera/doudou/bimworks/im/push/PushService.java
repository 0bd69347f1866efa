/*
 * Method-less type implemented by HuaweiPushService.
 */
package com.drabera.doudou.bimworks.im.push;

public interface PushService {
}
