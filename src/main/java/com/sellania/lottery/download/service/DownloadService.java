/*
 * Started service that downloads one file on a background thread and can resume it on a later run.
 * onStartCommand accepts an ACTION_START intent carrying a FileIfo and starts a DownloadThread
 * unless one is already running; the volatile isDownloading flag guards this and the thread clears
 * it when it ends. The thread asks the server for the content length, reuses or recreates the
 * resume record through ThreadDao, requests the remaining byte range into a file sized to the full
 * length, and broadcasts ACTION_UPDATE with a percentage.
 */
package com.sellania.lottery.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sellania.lottery.download.data.FileIfo;
import com.sellania.lottery.download.data.ThreadIfo;
import com.sellania.lottery.download.db.ThreadDao;
import com.sellania.lottery.download.db.ThreadDaoImpl;
import com.sellania.lottery.utils.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 应用更新下载服务（单线程，断点续传）
 */
public class DownloadService extends Service {

	private static final String TAG = "DownloadService";
	public static final String ACTION_START = "ACTION_START";
	public static final String ACTION_UPDATE = "ACTION_UPDATE";

	private volatile boolean isDownloading = false;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; clients drive the service only through start intents.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a system restart, and any other action are ignored.
		if (intent != null && ACTION_START.equals(intent.getAction())) {
			FileIfo fileIfo = (FileIfo) intent.getSerializableExtra("fileifo");
			// 已在下载中则不重复启动
			if (fileIfo != null && !isDownloading) {
				isDownloading = true;
				new DownloadThread(fileIfo).start();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/* 下载目录 */
	private File getDownloadDir() {
		// Falls back to internal storage when external storage is unavailable and
		// getExternalFilesDir returns null.
		File dir = getExternalFilesDir("download");
		if (dir == null) {
			dir = new File(getFilesDir(), "download");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/* 通知界面下载进度（百分比） */
	private void sendUpdate(int percent) {
		Intent intent = new Intent(ACTION_UPDATE);
		// The finished extra carries a percentage from 0 to 100, not a byte count.
		intent.putExtra("finished", percent);
		sendBroadcast(intent);
	}

	/**
	 * 下载线程：获取文件长度，创建文件，从断点处下载
	 */
	class DownloadThread extends Thread {
		private FileIfo fileIfo;

		public DownloadThread(FileIfo fileIfo) {
			this.fileIfo = fileIfo;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			InputStream input = null;
			ThreadDao dao = new ThreadDaoImpl(DownloadService.this);
			ThreadIfo thread = null;
			// Declared outside the try block so the catch block can save the progress reached.
			int finished = 0;
			try {
				String urlString = fileIfo.getUrl();
				URL url = new URL(urlString);
				// 获取文件长度
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(10000);
				conn.setRequestMethod("GET");
				// Stays -1 unless the status is 200; getContentLength also gives -1 when the
				// length is unknown or does not fit in an int.
				int length = -1;
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					length = conn.getContentLength();
				}
				// The first connection only reads the headers and is closed before any body is
				// read.
				conn.disconnect();
				if (length <= 0) {
					LogUtil.log(TAG, "获取文件长度失败：" + urlString);
					return;
				}
				fileIfo.setLength(length);

				// 读取断点，文件不在或长度变了就从头下载
				File file = new File(getDownloadDir(), fileIfo.getFileName());
				List<ThreadIfo> threads = dao.getThread(urlString);
				// For example, a saved record with end 999 resumes when the server still reports
				// 1000 bytes; if it now reports 1200 the download restarts from zero.
				if (threads.size() > 0 && file.exists() && threads.get(0).getEnd() == length - 1) {
					thread = threads.get(0);
				} else {
					// The old row for segment 0 is cleared before the insert, so this path never
					// leaves two rows for the same URL and segment.
					if (dao.isexists(urlString, 0)) {
						dao.deleteThread(urlString, 0);
					}
					thread = new ThreadIfo(0, urlString, 0, length - 1, 0);
					dao.insertThread(thread);
				}
				finished = thread.getFinished();

				// 在下载目录创建文件
				raf = new RandomAccessFile(file, "rw");
				// Sizes the file to the full length, growing or truncating it, so a seek to any
				// offset inside works and bytes already written before that offset are kept.
				raf.setLength(length);

				if (finished < length) {
					// Resume offset: with start 0 and finished 40960 the request asks for
					// bytes=40960-999.
					int start = thread.getStart() + finished;
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Range", "bytes=" + start + "-" + thread.getEnd());
					int code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						// 服务器不支持断点，从头下载
						start = thread.getStart();
						finished = 0;
					} else if (code != HttpURLConnection.HTTP_PARTIAL) {
						LogUtil.log(TAG, "下载失败：" + code);
						return;
					}
					raf.seek(start);
					input = conn.getInputStream();
					byte[] buffer = new byte[4096];
					int len;
					long time = System.currentTimeMillis();
					// read returns -1 at the end of the stream, so a server body that ends early
					// leaves finished below length, which is handled after the loop.
					while ((len = input.read(buffer)) != -1) {
						raf.write(buffer, 0, len);
						finished += len;
						// 每500毫秒保存进度并通知界面
						if (System.currentTimeMillis() - time > 500) {
							time = System.currentTimeMillis();
							dao.updateThread(urlString, thread.getId(), finished);
							// The product is computed as a long: with finished at 30,000,000,
							// times 100 gives 3,000,000,000, which would overflow an int.
							sendUpdate((int) (finished * 100L / length));
						}
					}
				}
				if (finished < length) {
					// 连接中断，保留断点
					dao.updateThread(urlString, thread.getId(), finished);
					sendUpdate((int) (finished * 100L / length));
					return;
				}
				// 下载完成，删除断点
				fileIfo.setFinished(finished);
				// With the record gone, the next start for this URL has no resume point and
				// downloads from the beginning.
				dao.deleteThread(urlString, thread.getId());
				sendUpdate(100);
				LogUtil.log(TAG, "下载完成：" + file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
				// 出错时保存已下载的进度
				if (thread != null && finished > 0) {
					dao.updateThread(thread.getUrl(), thread.getId(), finished);
				}
			} finally {
				try {
					if (input != null) {
						input.close();
					}
					if (raf != null) {
						raf.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
				// Cleared in finally so that every exit, early returns and exceptions included,
				// lets the next ACTION_START begin a download.
				isDownloading = false;
			}
		}
	}

}
