/*
 * Extends BmobUser with the app's own profile fields, nickname, avatar address, score and role,
 * each with a plain getter and setter. Score and role are boxed, so they read as null until set;
 * TestSupport sets both when signing the test user up.
 */
package net.renretix.joke.data;

import cn.bmob.v3.BmobUser;

/**
 * 用户：昵称、头像、积分和角色（1为管理员）。
 */
public class MyUser extends BmobUser {
	private String nick;
	private String avatar;
	private Integer score;
	private Integer role;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getRole() {
		return role;
	}

	public void setRole(Integer role) {
		this.role = role;
	}
}
