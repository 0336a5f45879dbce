/*
 * Holds one essay as a Bmob object: a MyUser author, title, summary, body content, cover picture
 * address, favourite and like counts, a state code and a time tag. Each field has only a plain
 * getter and setter, with no checks. The counters and state are boxed Integer, so a field never
 * set reads back as null rather than 0, and any arithmetic on them needs a null check first.
 */
package net.renretix.joke.data;

import cn.bmob.v3.BmobObject;

/**
 * 美文：作者、标题、摘要、内容、封面地址、收藏数、赞数、状态和发布时间标记。
 */
public class Essay extends BmobObject {
	private MyUser author;
	private String title;
	private String summary;
	private String content;
	/**
	 * Cover image address; EssayShareClickListener hands it to the share service as the share
	 * image.
	 */
	private String picUrl;
	private Integer favorNum;
	private Integer likeNum;
	private Integer state;
	private String timeTag;

	public MyUser getAuthor() {
		return author;
	}

	public void setAuthor(MyUser author) {
		this.author = author;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public Integer getFavorNum() {
		return favorNum;
	}

	public void setFavorNum(Integer favorNum) {
		this.favorNum = favorNum;
	}

	public Integer getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(Integer likeNum) {
		this.likeNum = likeNum;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getTimeTag() {
		return timeTag;
	}

	public void setTimeTag(String timeTag) {
		this.timeTag = timeTag;
	}
}
