/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the digest as hex text; null input
 * throws.
 */
package util.security;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * @return 32位小写十六进制的MD5值
	 */
	public static String md5(String s) {
		return DigestUtils.md5Hex(s.getBytes(StandardCharsets.UTF_8));
	}
}
