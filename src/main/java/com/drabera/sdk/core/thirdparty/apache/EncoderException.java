package com.drabera.sdk.core.thirdparty.apache;

/** An encoder failed. */
public class EncoderException extends Exception {
}
