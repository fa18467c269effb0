package com.ralreno.oncon.net.fastdfs;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetIF.OnUpLoadDownloadLisener;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.io.File;

/**
 * 通过fastdfs server上传/下载文件
 */
public class Fastdfs {

	/** The dynamic. */
	public static final String Biztype_Dynamic = "2";
	/**
	 * The message.
	 */
	public static final String Biztype_Message = "1";
	
	/** The onconuuid. */
	public String onconUUID;
	
	/**
	 * 删除指定fileid的文件
	 *
	 * @param fileId 文件编号
	 * @return 返回删除是否成功
	 */
	public int deleteFile(String fileId) {
		// Default that always reports failure (-1). FastdfsHttp overrides it, and DeleteThread
		// reads any value other than 0 as failure.
		return -1;
	}

	/**
	 * 下载指定fileid的文件
	 *
	 * @param fileId          文件编号
	 * @param dstFilePath     下载文件的储存路径
	 * @return 成功:返回0 失败:返回-1
	 */
	public int downloadFile(String fileId, String dstFilePath) {
		// Default that always returns -1. DownloadThread treats any value other than 0 as failure
		// and then deletes the destination file.
		return -1;
	}

	/**
	 * Upload file.
	 *
	 * @param filePath       本地文件路径
	 * @param uuid            用户的onconuuid
	 * @param biztype        业务类型
	 * @return 返回NetInterfaceStatusDataStruct
	 */
	public NetInterfaceStatusDataStruct uploadFile(String filePath,
			String uuid, String biztype) {
		// Default that returns null. On a null response, the upload threads throw inside their try
		// block, and the listener gets failure with status "1".
		return null;
	}

	/**
	 * 下载指定fileid的文件，有下载进度
	 *
	 * @param fileId          文件编号
	 * @param dstFilePath     下载文件的储存路径
	 * @param downloadLisener 下载进度监听
	 */
	public void downloadFile(String fileId, String dstFilePath,
			OnUpLoadDownloadLisener downloadLisener) {
		
	}

	/**
	 * Upload file.
	 *
	 * @param filePath       本地文件路径
	 * @param uuid            用户的onconuuid
	 * @param biztype        业务类型
	 * @param uploadLisener 上传文件进度监听
	 */
	public void uploadFile(String filePath, String uuid, String biztype,
			OnUpLoadDownloadLisener uploadLisener) {
		
	}

	/**
	 * 下载指定fileid的文件，有下载进度
	 *
	 * @param fileId                  文件编号
	 * @param tempDstFilePath         下载文件的临时储存路径
	 * @param dstFilePath             下载完毕后文件的储存路径
	 * @param downloadLisener         下载进度监听
	 */
	public void downloadFile(String fileId, String tempDstFilePath,
			String dstFilePath,
			OnUpLoadDownloadLisener downloadLisener) {
		
	}
	
	/**
	 * 删除指定fileid的文件.
	 *
	 * @param fileId     文件编号
	 */
	public void delete(String fileId, final OnDeleteFinishLisener lisener) {
		// Runs on a new thread. The listener is called on that worker thread, not on the caller's
		// thread.
		new DeleteThread(this, fileId, lisener).start();
	}

	/**
	 * 下载指定fileid的文件.
	 *
	 * @param fileId          文件编号
	 * @param dstFilePath     下载文件的储存路径
	 * @param lisener         下载完成监听
	 */
	public void download(String fileId, String dstFilePath,
			final OnDownloadFinishLisener lisener) {
		new DownloadThread(this, fileId, dstFilePath, lisener).start();
	}
	
	/**
	 * 下载指定fileid的文件，有下载进度.
	 *
	 * @param fileId          文件编号
	 * @param dstFilePath     下载文件的储存路径
	 * @param lisener         下载进度监听
	 */
	public void download(String fileId, String dstFilePath,
			final OnUpLoadDownloadLisener lisener) {
		new DownloadThread(this, fileId, dstFilePath, lisener).start();
	}
	
	/**
	 * 下载指定fileid的文件，有下载进度.
	 *
	 * @param fileId                  文件编号
	 * @param tempDstFilePath         下载文件的临时储存路径
	 * @param dstFilePath             下载完毕后文件的储存路径
	 * @param lisener                 下载进度监听
	 */
	public void download(String fileId, String tempDstFilePath,
			String dstFilePath, final OnUpLoadDownloadLisener lisener) {
		new DownloadThread(this, fileId, tempDstFilePath, dstFilePath,
				lisener).start();
	}

	/**
	 *  上传文件.
	 *
	 *  @param filePath       本地文件路径
	 *  @param biztype        业务类型
	 *  @param lisener         上传完成监听
	 */
	public void upload(String filePath, String biztype,
			final onUploadFinishLisener lisener) {
		// Sends the onconUUID field, which FastdfsFactory fills when it creates the instance. The
		// instance does not look up the current user again here.
		new UploadThread(this, filePath, onconUUID, biztype, lisener).start();
	}
	
	/**
	 * Uploads the file of the current user (onconUUID) with progress.
	 */
	public void upload(String filePath, String biztype, OnUpLoadDownloadLisener lisener) {
		uploadFile(filePath, onconUUID, biztype, lisener);
	}

	/**
	 *  上传文件返回URL.
	 *
	 * @param filePath       本地文件路径
	 * @param biztype        业务类型
	 * @param lisener         上传完成监听
	 */
	public void uploadReturnUrl(String filePath, String biztype,
			final onUploadFinishLisener lisener) {
		new UploadReturnUrlThread(this, filePath, onconUUID, biztype, lisener)
				.start();
	}

	/**
	 * 上传文件.
	 *
	 * @param fastData       待上传的文件数据
	 * @param uuid            用户的onconuuid
	 * @param biztype        业务类型
	 * @param lisener         上传完成监听
	 */
	public void upload(FastData fastData, String uuid, String biztype,
			final onUploadFinishLisener lisener) {
		// This overload passes the uuid argument instead of the onconUUID field.
		new UploadThread(this, fastData, uuid, biztype, lisener).start();
	}

	/**
	 * The listener interface for receiving onDeleteFinish events.
	 */
	public interface OnDeleteFinishLisener {

		/**
		 * On delete finish.
		 *
		 * @param result the result
		 */
		public void onDeleteFinish(boolean result);
	}

	/**
	 * The listener interface for receiving onDownloadFinish events.
	 */
	public interface OnDownloadFinishLisener {

		/**
		 * On download finish.
		 *
		 * @param result the result
		 */
		public void onDownloadFinish(boolean result);
	}

	/**
	 * The listener interface for receiving onUploadFinish events.
	 */
	public interface onUploadFinishLisener {
		/**
		 * uploadPath is null whenever result is false. On an exception, status is "1" and message
		 * is the exception's message.
		 */
		public void onUploadFinish(boolean result, String uploadPath,
				String status, String message);

	}

	/**
	 * The Class DeleteThread.
	 */
	public static class DeleteThread extends Thread {

		/** The m_file_id. */
		private String m_file_id = null;
		/** The m lisener. */
		private OnDeleteFinishLisener mLisener;
		private Fastdfs mFastdfs;

		/**
		 * Instantiates a new delete thread.
		 *
		 * @param file_id the file_id
		 * @param lisener the lisener
		 */
		public DeleteThread(Fastdfs mFastdfs,String file_id, OnDeleteFinishLisener lisener) {
			super();
			this.m_file_id = file_id;
			this.mLisener = lisener;
			this.mFastdfs = mFastdfs;
		}

		/* (non-Javadoc)
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run() {
			try {
				// Only a return value of exactly 0 counts as success.
				int r = mFastdfs.deleteFile(m_file_id);
				if (mLisener != null) {
					if (r == 0) {
						mLisener.onDeleteFinish(true);
					} else {
						mLisener.onDeleteFinish(false);
					}
				}
			} catch (Exception e) {
				// A thrown exception also ends in onDeleteFinish(false). The listener is therefore
				// called at most once per run.
				Log.e(e);
				if (mLisener != null) {
					mLisener.onDeleteFinish(false);
				}
			}
		}
	}

	/**
	 * The Class DownloadThread.
	 */
	public static class DownloadThread extends Thread {

		/** The m_file_id. */
		private String m_file_id;
		/** The dst file path. */
		private String m_dstFilePath;
		/** The m lisener. */
		private OnDownloadFinishLisener mLisener;
		private OnUpLoadDownloadLisener mUpLoadDownloadLisener;
		private Fastdfs mFastdfs;
		/**
		 * Stays null for the two shorter constructors. run() uses this to choose which
		 * downloadFile overload to call.
		 */
		private String tempDstFilePath;
		

		/**
		 * Instantiates a new download thread.
		 *
		 * @param file_id the file_id
		 * @param dstFilePath the dst file path
		 * @param lisener the lisener
		 */
		public DownloadThread(Fastdfs mFastdfs,String file_id,
				String dstFilePath, OnDownloadFinishLisener lisener) {
			super();
			this.m_file_id = file_id;
			this.m_dstFilePath = dstFilePath;
			this.mLisener = lisener;
			this.mFastdfs = mFastdfs;
		}

		
		/**
		 * Instantiates a new download thread.
		 *
		 * @param file_id the file_id
		 * @param dstFilePath the dst file path
		 * @param lisener the lisener
		 */
		public DownloadThread(Fastdfs mFastdfs,String file_id,
				String dstFilePath, OnUpLoadDownloadLisener lisener) {
			super();
			this.m_file_id = file_id;
			this.m_dstFilePath = dstFilePath;
			this.mUpLoadDownloadLisener = lisener;
			this.mFastdfs = mFastdfs;
		}
		

		/**
		 * Instantiates a new download thread.
		 *
		 * @param file_id the file_id
		 * @param tempDstFilePath the temp dst file path
		 * @param dstFilePath the dst file path
		 * @param lisener the lisener
		 */
		public DownloadThread(Fastdfs mFastdfs,String file_id, String tempDstFilePath,
				String dstFilePath, OnUpLoadDownloadLisener lisener) {
			super();
			this.m_file_id = file_id;
			this.m_dstFilePath = dstFilePath;
			this.tempDstFilePath = tempDstFilePath;
			this.mUpLoadDownloadLisener = lisener;
			this.mFastdfs = mFastdfs;
		}

		/* (non-Javadoc)
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run() {
			// Each constructor sets only one of the two listeners. If both are null, run() does
			// nothing and no download starts.
			if (mLisener != null) {
				try {
					int r = mFastdfs.downloadFile(m_file_id, m_dstFilePath);
					if (mLisener != null) {
						if (r == 0) {
							mLisener.onDownloadFinish(true);
						} else {
							// The destination file is removed only when the return code is not 0.
							// When an exception is thrown, the file is left in place.
							deleteF(m_dstFilePath);
							mLisener.onDownloadFinish(false);
						}
					}
				} catch (Exception e) {
					Log.e(e);
					if (mLisener != null) {
						mLisener.onDownloadFinish(false);
					}
				}
			} else if (mUpLoadDownloadLisener != null) {
				// On the progress path, the result is reported only through
				// mUpLoadDownloadLisener. No finish callback is made here.
				if (tempDstFilePath != null) {
					mFastdfs.downloadFile(m_file_id, tempDstFilePath, m_dstFilePath,
							mUpLoadDownloadLisener);
				} else {
					mFastdfs.downloadFile(m_file_id, m_dstFilePath,
							mUpLoadDownloadLisener);
				}
			}
		}
	}

	/**
	 * The Class UploadThread.
	 */
	public static class UploadThread extends Thread {

		/** The m_file_path. */
		private String mFilePath = null;
		/** The onconuuid. */
		private String onconUUID = null;
		/** The biztype. */
		private String biztype;
		/** The m lisener. */
		private onUploadFinishLisener mLisener = null;
		/** The m upload hlisener. */
		private OnUpLoadDownloadLisener mUploadLisener;
		/** The fast data. */
		private FastData fastData;
		private Fastdfs mFastdfs;

		/**
		 * Instantiates a new upload thread.
		 *
		 * @param filePath the file path
		 * @param uuid the uuid
		 * @param biztype the biztype
		 * @param lisener the lisener
		 */
		public UploadThread(Fastdfs mFastdfs,String filePath, String uuid, String biztype,
				onUploadFinishLisener lisener) {
			this.mFilePath = filePath;
			this.onconUUID = uuid;
			this.mLisener = lisener;
			this.mFastdfs = mFastdfs;
			this.biztype = biztype;
		}

		/**
		 * Instantiates a new upload thread.
		 *
		 * @param filePath the file path
		 * @param uuid the uuid
		 * @param biztype the biztype
		 * @param lisener the lisener
		 */
		public UploadThread(Fastdfs mFastdfs,String filePath, String uuid, String biztype,
				OnUpLoadDownloadLisener lisener) {
			this.mFilePath = filePath;
			this.onconUUID = uuid;
			this.mUploadLisener = lisener;
			this.mFastdfs = mFastdfs;
			this.biztype = biztype;
		}

		/**
		 * Instantiates a new upload thread.
		 *
		 * @param fastData the fast data
		 * @param uuid the uuid
		 * @param biztype the biztype
		 * @param lisener the lisener
		 */
		public UploadThread(Fastdfs mFastdfs,FastData fastData, String uuid, String biztype,
				onUploadFinishLisener lisener) {
			this.fastData = fastData;
			// fastData is read when the thread is constructed, so a null fastData throws on the
			// caller's thread. Only localfilePath is used for the upload.
			this.mFilePath = fastData.localfilePath;
			this.onconUUID = uuid;
			this.mLisener = lisener;
			this.mFastdfs = mFastdfs;
			this.biztype = biztype;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run() {
			if (mLisener != null) {
				try {
					NetInterfaceStatusDataStruct response = mFastdfs.uploadFile(
							mFilePath, onconUUID,
							biztype);
					if (mLisener != null) {
						// The uploaded path comes from getObj(). A value that is not a String
						// throws ClassCastException, which is reported as failure with status "1".
						String extension = (String) response
								.getObj();
						// repNull converts a missing status or message before it is passed to the
						// listener.
						String status = StringUtils.repNull(response
								.getStatus());
						String message = StringUtils.repNull(response
								.getMessage());
						// An empty string, and the literal text "null" in any letter case, both
						// count as failure. In those cases the listener receives a null path.
						if (!TextUtils.isEmpty(extension) && !"null".equalsIgnoreCase(extension)) {
							mLisener.onUploadFinish(true, extension,
									status, message);							
						} else {
							mLisener.onUploadFinish(false, null,
									status, message);
						}
					}
				} catch (Exception e) {
					Log.e(e);
					if (mLisener != null) {
						mLisener.onUploadFinish(false, null,
								"1", e.getMessage());
					}
				}
			} else if (mUploadLisener != null) {
				// On the progress-listener path, exceptions are not caught here. The listener
				// passed in receives all the progress and the result.
				mFastdfs.uploadFile(mFilePath, onconUUID, biztype,
						mUploadLisener);
			}
		}
	}

	/**
	 * The Class UploadReturnUrlThread.
	 */
	public static class UploadReturnUrlThread extends Thread {

		/** The m_file_path. */
		private String mFilePath = null;
		
		/** The biztype. */
		private String biztype;
		
		/** The onconuuid. */
		private String onconUUID = null;
		
		/** The m lisener. */
		private onUploadFinishLisener mLisener = null;
		
		/** The fast data. */
		private FastData fastData;
		private Fastdfs mFastdfs;

		/**
		 * Instantiates a new upload return url thread.
		 *
		 * @param filePath the file path
		 * @param onconuuid the onconuuid
		 * @param biztype the biztype
		 * @param lisener the lisener
		 */
		public UploadReturnUrlThread(Fastdfs mFastdfs,String filePath, String onconuuid,
				String biztype, onUploadFinishLisener lisener) {
			this.mFilePath = filePath;
			this.onconUUID = onconuuid;
			this.mLisener = lisener;
			this.mFastdfs = mFastdfs;
			this.biztype = biztype;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run() {
			try {
				NetInterfaceStatusDataStruct response = mFastdfs.uploadFile(
						mFilePath,onconUUID, biztype);
				if (mLisener != null) {
					// Unlike UploadThread, this class takes the returned value from getExtension()
					// instead of getObj(). It uses the same empty and "null" checks.
					String extension = (String) response
							.getExtension();
					String status = StringUtils.repNull(response.getStatus());
					String message = StringUtils.repNull(response.getMessage());
					if (!TextUtils.isEmpty(extension) && !"null".equalsIgnoreCase(extension)) {
						mLisener.onUploadFinish(true, extension, status, message);						
					} else {
						mLisener.onUploadFinish(false, null, status, message);
					}
				}
			} catch (Exception e) {
				Log.e(e);
				if (mLisener != null) {
					mLisener.onUploadFinish(false, null,
							"1", e.getMessage());
				}
			}
		}
		/**
		 * Instantiates a new upload return url thread.
		 *
		 * @param fastData the fast data
		 * @param uuid the uuid
		 * @param biztype the biztype
		 * @param lisener the lisener
		 */
		public UploadReturnUrlThread(Fastdfs mFastdfs,FastData fastData, String uuid, String biztype,
				onUploadFinishLisener lisener) {
			this.fastData = fastData;
			this.mFilePath = fastData.localfilePath;
			this.onconUUID = uuid;
			this.mLisener = lisener;
			this.mFastdfs = mFastdfs;
			this.biztype = biztype;
		}
	}

	/**
	 * Delete f.
	 *
	 * @param deteleFileName the detele file name
	 * @return true, if successful
	 */
	private static boolean deleteF(String deteleFileName) {
		// Returns true once the file existed, whatever delete() then reports. Returns false for a
		// null name or a file that does not exist.
		if (deteleFileName != null) {
			File file = new File(deteleFileName);
			if (file != null && file.exists()) {
				file.delete();
				return true;
			}
		}
		return false;
	}

}
