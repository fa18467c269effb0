/*
 * Computes MD5 digests through one shared static MessageDigest guarded by the class lock and
 * renders them as uppercase hex; the contacts sync uses both to hash the password.
 */
package com.ralreno.oncon.app.organization;

import com.ralreno.core.util.Log;

import java.security.MessageDigest;

public class Md5Helper {
	private static MessageDigest digest;

	static {
		try {
			// 获取md5加密算法
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			Log.e("lzb",e.getMessage());
		}
	}

	public Md5Helper(byte[] entryContent) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			synchronized (Md5Helper.class) {
				digest = md;
			}
		} catch (Exception e) {
			Log.e("lzb",e.getMessage());
		}
	}

	/** 计算内容的MD5校验值 */
	public static byte[] computeMd5(byte[] content) {
		synchronized (Md5Helper.class) {
			// Locked because a MessageDigest keeps internal state, so concurrent callers would
			// corrupt each other's result.
			return digest.digest(content);
		}
	}

	/**
	 * @param strByte
	 *            转化为字节流的字符串
	 * @return 字符串md5的16进制形式
	 */
	public static String toHexString(byte strByte[]) {
		StringBuffer sb = new StringBuffer(strByte.length * 2);
		for (int i = 0; i < strByte.length; i++) {
			// 获取摘要字节的16进制形式
			String s = Integer.toHexString(strByte[i]).toUpperCase();
			if (s.length() == 1) {
				s = "0" + s;
			} else if (s.length() > 2) {
				// Negative bytes are sign-extended, e.g. 0x9A gives "FFFFFF9A", so only the last
				// two characters are kept; a single "7" becomes "07".
				s = s.substring(6, 8);
			}
			sb.append(s);
			sb.append("");

		}
		return sb.toString();
	}

	public static void main(String[] args) throws Exception {

		String content = "123456";
		byte[] strByte1 = computeMd5(content.getBytes());
		System.out.println("---------md5=" + toHexString(strByte1));
	}
}
