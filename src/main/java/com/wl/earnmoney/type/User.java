/*
 * Plain holder for a user's account fields and score counters. The only logic is
 * convertToReadable, which the three Readable getters use to turn raw scores into short display
 * text.
 */
package com.wl.earnmoney.type;

import java.text.DecimalFormat;

/**
 * 用户信息
 */
public class User {

	/**
	 * 用户ID
	 */
	private String userid = "";
	/**
	 * 用户密码
	 */
	private String pwd = "";
	/**
	 * 用户名
	 */
	private String name = "";
	/**
	 * 用户手机号
	 */
	private String phonenumber = "";
	/**
	 * 用户qq号
	 */
	private String qq = "";
	
	/**
	 *用户支付宝账户 
	 */
	private String alipay = "";
	/**
	 * 用户拥有的总积分数
	 */
	private int totalscore;
	/**
	 * 用户当前可兑换积分数
	 */
	private int changedscore;
	/**
	 * 用户可兑换后剩余积分数
	 */
	private int unchangedscore;
	/**
	 * 总完成任务数
	 */
	private int taskcount;
	/**
	 * 总兑换次数
	 */
	private int changedcount;
	/**
	 * 总邀请好友数
	 */
	private int invitecount;
	/**
	 * 从好友中获得的积分
	 */
	private int scorefrominvite;
	/**
	 * 用户等级
	 */
	private int levl;
	/**
	 * 服务器那边的签到天数
	 */
	private int checkDays;
	

	
	/**
	 * The String fields start as empty strings, so getters return non-null values until a setter
	 * is passed null.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public int getTotalscore() {
		return totalscore;
	}
	
	/**
	 * Delegates to convertToReadable; for example, a totalscore of 20000 gives "2万".
	 */
	public String getTotalscoreReadable() {
		return convertToReadable(totalscore);
	}
	
	
	public void setTotalscore(int totalscore) {
		this.totalscore = totalscore;
	}

	public int getChangedscore() {
		return changedscore;
	}

	public String getChangedscoreReadable() {
		return convertToReadable(changedscore);
	}
	public void setChangedscore(int changedscore) {
		this.changedscore = changedscore;
	}

	public int getUnchangedscore() {
		return unchangedscore;
	}
	
	public String getUnchangedscoreReadable() {
		return convertToReadable(unchangedscore);
	}
	public void setUnchangedscore(int unchangedscore) {
		this.unchangedscore = unchangedscore;
	}

	public int getTaskcount() {
		return taskcount;
	}

	public void setTaskcount(int taskcount) {
		this.taskcount = taskcount;
	}

	public int getChangedcount() {
		return changedcount;
	}

	public void setChangedcount(int changedcount) {
		this.changedcount = changedcount;
	}

	public int getInvitecount() {
		return invitecount;
	}

	public void setInvitecount(int invitecount) {
		this.invitecount = invitecount;
	}

	public int getScorefrominvite() {
		return scorefrominvite;
	}

	public void setScorefrominvite(int scorefrominvite) {
		this.scorefrominvite = scorefrominvite;
	}

	public int getLevl() {
		return levl;
	}

	public void setLevl(int levl) {
		this.levl = levl;
	}

	public int getCheckDays() {
		return checkDays;
	}

	public void setCheckDays(int checkDays) {
		this.checkDays = checkDays;
	}
	
	/**
	 * Values under 1000, including every negative value, are returned as plain digits. Larger
	 * values are divided by 10000 and shown in units of 万, with at most two decimals and trailing
	 * zeros dropped.
	 */
	public String  convertToReadable(int num){
		if(num<1000){
			return String.valueOf(num);
		}else{
			// Float division: 12345 becomes 1.2345, which formats as "1.23"; 2258840 becomes
			// 225.884, which gives "225.88万".
			float mm=(float)num/10000;
			// The pattern uses the default locale's symbols, so the decimal separator can differ
			// by locale.
			DecimalFormat df = new DecimalFormat("#.##");
			return df.format(mm) + "万";
		}
	}
	
	/**
	 * Prints the sample conversion of 2258840, which is "225.88万", to standard output.
	 */
	public static void main(String[] argv) {
		User u = new User();
		System.out.println(u.convertToReadable(2258840));
	}
}
