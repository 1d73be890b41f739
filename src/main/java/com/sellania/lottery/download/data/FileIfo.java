/*
 * Serializable description of one file to download: id, file name, source URL, total length and
 * bytes finished. DownloadService receives it as an intent extra, sets the length it learns from
 * the server and, on completion, the finished count.
 */
package com.sellania.lottery.download.data;

import java.io.Serializable;

/**
 * 下载文件信息
 */
public class FileIfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String fileName;
	private String url;
	private int length;// 文件长度
	private int finished;// 已下载长度

	public FileIfo(int id, String fileName, String url, int length, int finished) {
		this.id = id;
		this.fileName = fileName;
		this.url = url;
		this.length = length;
		this.finished = finished;
	}

	public int getId() {
		return id;
	}

	public String getFileName() {
		return fileName;
	}

	public String getUrl() {
		return url;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getFinished() {
		return finished;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}

}
