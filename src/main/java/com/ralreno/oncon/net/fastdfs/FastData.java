package com.ralreno.oncon.net.fastdfs;

/**
 * 图片播放和音频播放时候用的数据结构
 */
public class FastData {

	/** 文件类型:声音. */
	public static int AUDIO_TYPE = 1;
	/** 文件类型:图片. */
	public static int IMAGE_TYPE = 0;
	/** 文件类型:扫描结果. */
	public static int SCAN_TYPE = 2;
	/** 文件类型:视频. */
	public static int VODIO_TYPE = 3;
	
	/** The fastdfs type. */
	public int fileType = -1;
	/** The local file path. */
	public String localfilePath = "";
	/** The server file path. */
	public String remotefilePath = "";
	
}
