/*
 * Holds one picture post as a Bmob object with Joke's fields plus an image address: author,
 * caption content, picture URL, favourite and like counts, review state, time tag and a relation
 * of users who liked it. Each field has only a plain getter and setter, and the boxed Integer
 * fields read back as null until set. The review buttons send state 3 or 0 for a Pic through
 * ContentListFragment.reviewPic.
 */
package net.renretix.joke.data;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

/**
 * 趣图：同段子，另有图片地址。
 */
public class Pic extends BmobObject {
	private MyUser author;
	private String content;
	private String picUrl;
	private Integer favorNum;
	private Integer likeNum;
	private Integer state;
	private String timeTag;
	private BmobRelation likes;

	public MyUser getAuthor() {
		return author;
	}

	public void setAuthor(MyUser author) {
		this.author = author;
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

	public BmobRelation getLikes() {
		return likes;
	}

	public void setLikes(BmobRelation likes) {
		this.likes = likes;
	}
}
