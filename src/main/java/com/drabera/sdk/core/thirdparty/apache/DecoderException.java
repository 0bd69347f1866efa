package com.drabera.sdk.core.thirdparty.apache;

/** A decoder failed. */
public class DecoderException extends Exception {
}
