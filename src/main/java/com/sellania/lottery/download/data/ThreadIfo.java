/*
 * Mutable record of one download segment's resume point, mirroring a thread_info row. The segment
 * covers bytes start through end inclusive, and finished counts the bytes already written from
 * start. ThreadDaoImpl fills it with the no-argument constructor and setters when it reads rows.
 */
package com.sellania.lottery.download.data;

/**
 * 下载线程信息（断点记录）
 */
public class ThreadIfo {

	private int id;
	private String url;
	private int start;// 起始位置
	private int end;// 结束位置
	private int finished;// 已下载长度

	public ThreadIfo() {
	}

	public ThreadIfo(int id, String url, int start, int end, int finished) {
		this.id = id;
		this.url = url;
		this.start = start;
		this.end = end;
		this.finished = finished;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public int getFinished() {
		return finished;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}

}
