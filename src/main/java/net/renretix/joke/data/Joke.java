/*
 * Holds one joke as a Bmob object: a MyUser author, text content, favourite and like counts, a
 * review state, a time tag and a relation to the users who liked it. Each field has only a plain
 * getter and setter; the boxed Integer fields read back as null until set.
 */
package net.renretix.joke.data;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

/**
 * 段子：作者、内容、收藏数、赞数、状态（1待审核，2待发布，3已发布，0拒绝）、发布时间标记和赞过的用户。
 */
public class Joke extends BmobObject {
	private MyUser author;
	private String content;
	private Integer favorNum;
	private Integer likeNum;
	/**
	 * The review buttons pass 3 and 0 for this through ContentListFragment.reviewJoke.
	 */
	private Integer state;
	private String timeTag;
	/**
	 * Kept as a BmobRelation, not a list of users.
	 */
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
