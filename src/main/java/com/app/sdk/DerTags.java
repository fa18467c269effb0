package com.app.sdk;

/**
 * 功能：数据的类型标识，可以叫tag或类型，用于标识数据的类型，比如是封包（SEQUENCE），还是字符串(STRING)等
 * Format of this tag: [class] [structured] [tag number], where
 * <br/>Tag字节的格式为：末5位表示数据的类型，高2位表示基本类型和结合类型，如果是基本类型，则高2位为00，如果第二位不是0，则为结合类型，第一位表示数据的构造方式，0表示简单数据，
 * 1表示复杂数据类型，复杂类型用于嵌套其他复杂类型数据
 * 功能：ASN遍历类型
 */
public class DerTags {
	/**
	 * 布尔类型，值为TRUE或FALSE,分别代表是和否
	 */
	public static final short TAG_BOOLEAN = 0x01;
	
	/**
	 * 整型
	 */
	public static final short TAG_INTEGER = 0x02;
	
	/**
	 * 位字符串，比如01000100，可用于RSA公钥的信息
	 */
	public static final short TAG_BIT_STRING = 0x03;
	
	/**
	 * 八位组字符串
	 */
	public static final short TAG_OCTET_STRING = 0x04;
	
	/**
	 * 空
	 */
	public static final short TAG_NULL = 0x05;
	
	/**
	 * 对象识别字符
	 */
	public static final short TAG_OBJECT_IDENTIFIER = 0x06;
	/**
	 * The names give the decimal values. 0x40 to 0x42 set bit 0x40, which the format above counts
	 * among the two class bits, while 0x14 leaves those bits zero.
	 */
	public static final short TAG_20 = 0x14;
	public static final short TAG_64 = 0x40;
	public static final short TAG_65 = 0x41;
	public static final short TAG_66 = 0x42;
}
