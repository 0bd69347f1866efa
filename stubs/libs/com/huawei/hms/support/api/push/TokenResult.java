/*
 * Stand-in for Huawei HMS 2.x's TokenResult (no registry serves the SDK): the answer to a token request, whose
 * token itself comes to PushReceiver.onToken.
 */
package com.huawei.hms.support.api.push;

public final class TokenResult {
}
