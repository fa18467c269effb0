/*
 * Gathers MP4 box type codes, each a four-character string, as constants and copies them into one
 * list when the class loads so code can check a type against the set.
 */
package com.app.sdk;

import java.util.ArrayList;

public class Mp4BoxTypes
{
	public final static String FTYP = "ftyp"; // 文件类型，在 MP4 中必须唯一
	public final static String MVHD = "mvhd"; // 媒体信息

	public final static String VMHD = "vmhd"; // 视频头部，仅视频流使用
	public final static String SMHD = "smhd"; // 音频头部，仅音频流使用
	public final static String NMHD = "nmhd"; // 一般媒体信息的头部
	public final static String HMHD = "hmhd"; // 提示类头部

	public final static String HDLR = "hdlr"; // 媒体数据 handler，也可以说是 stream 描述

	public final static String STSD = "stsd"; // sample 描述
	public final static String STTS = "stts"; // 解码 sample 时间
	public final static String MDHD = "mdhd";

	/**
	 * Public and mutable; the static block adds HMHD before NMHD, so list order differs from
	 * declaration order.
	 */
	public static ArrayList<String> BOX_TYPES = new ArrayList<String>();

	static
	{
		BOX_TYPES.add(FTYP);
		BOX_TYPES.add(MVHD);

		BOX_TYPES.add(VMHD);
		BOX_TYPES.add(SMHD);
		BOX_TYPES.add(HMHD);
		BOX_TYPES.add(NMHD);

		BOX_TYPES.add(HDLR);

		BOX_TYPES.add(STSD);
		BOX_TYPES.add(STTS);

		BOX_TYPES.add(MDHD);
	}
}
