package com.drabera.sdk.core.thirdparty.apache;

/**
 * Provides the highest level of abstraction for Encoders.
 * <p/>
 * This is the sister interface of {@link Decoder}. Every implementation of
 * Encoder provides this basic API. It is designed so a Encoder can be passed to
 * methods that work on this interfaces, then the actual specialized
 * implementation will be called without having to cast to a specific instance.
 * This is a very elementary layer of abstraction and it is somewhat limited in
 * the types of exception that it throws. Subsequent layers of abstraction give
 * more flexibility.
 */
public interface Encoder {
	/**
	 * Encodes an "Object" and returns the encoded content as an Object. The
	 * Objects here may just be byte[] or Strings depending on the
	 * implementation used.
	 * 
	 * @param pObject
	 *            An object to encode
	 * @return An "encoded" Object
	 * @throws EncoderException
	 *             An encoder exception is thrown if the encoder experiences a
	 *             failure condition during the encoding process.
	 */
	Object encode(Object pObject) throws EncoderException;
}
