package com.drabera.sdk.core.thirdparty.apache;

/**
 * Defines common decoding methods for byte array decoders.
 */
public interface BinaryDecoder extends Decoder {

	/**
	 * Decodes a byte array and returns the results as a byte array.
	 * 
	 * @param pArray
	 *            A byte array which has been encoded with the appropriate
	 *            encoder
	 * @return A byte array containing the decoded data
	 * @throws DecoderException
	 *             thrown if the Decoder encounters a failure condition during
	 *             the decode process.
	 */
	byte[] decode(byte[] pArray) throws DecoderException;
}
