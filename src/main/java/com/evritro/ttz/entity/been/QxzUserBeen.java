/*
 * Plain data holder for the user's account and Me page data, with no logic of its own. Every field
 * is package-private and has one getter and one setter that store or return the value as given,
 * with no range or null checks. With no constructor declared, the default no-argument one leaves
 * the int fields at 0, hasParent false and every String and List null until a setter runs. The
 * list getters return the stored lists themselves, so changes made through them reach this object.
 */
package com.evritro.ttz.entity.been;

import java.util.List;

/**
 * The user as getUserInfo answers it: money in cents, the apprentice counts, the links and the
 * notices of the Me page.
 */
public class QxzUserBeen {

  /**
   * 表示用户 pid
   */
  String pid;
  /**
   * Stored as a String like pid, with no format check.
   */
  String uid;
  /**
   * 表示今日挣了多少分
   */
  int todayEarn;

  /**
   * 表示还剩多少分可提现
   */
  int balance;

  /**
   * 表示总共提过多少钱
   */
  int withdraw;

  /**
   * 徒弟数
   */
  int descCount;

  /**
   * 徒孙数
   */
  int descDescCount;

  /**
   * 有效徒弟数
   */
  int validDescCount;

  /**
   * 表示用户更多赚钱方式的提示
   */
  String shareTips;

  /**
   * 表示用户提现的时候的提示信息
   */
  String withdrawTips;

  String code;

  /**
   * 表示昵称
   */
  String nick;
  /**
   * 表示是否已经有上级
   */
  boolean hasParent;

  /**
   * 表示头像的url
   */
  String portrait;

  /**
   * 表示手机号
   */
  String phone;
  String guideLink;
  /**
   * 用户等级
   */
  String levelText;
  /**
   * Set apart from levelText; nothing here keeps the two in step.
   */
  String levelUrl;
  /**
   * 被封禁的原因
   */
  String banTip;
  /**
   * 签到广告标题
   */
  String signinTitle;
  /**
   * 签到广告图标
   */
  String signinIconUrl;
  /**
   * 签到跳转地址
   */
  String signinTargetUrl;
  /**
   * The banner image and link are separate strings, so setting one leaves the other as it was.
   */
  String bannerAdImgUrl;
  String bannerAdLink;
  /**
   * 徒弟贡献
   */
  String descContriLink;
  /**
   * 提现历史
   */
  String withdrawHistUrl;
  String coverLink;
  /**
   * 跑马灯消息
   */
  List<UserNotificationBeen> textNotices;
  /**
   * 首页公告
   */
  List<UserNotificationBeen> bootNotices;

  /**
   * 0 until the phone has passed the SMS check for withdrawing.
   */
  int isPhoneValid;

  /**
   * A list of plain strings, unlike textNotices and bootNotices, which hold notification objects.
   */
  List<String> tips;

  /**
   * 注册时间
   */
  String regDayTxt;
  /**
   * 分享等级
   */
  String shareLevelText;
  /**
   * Like levelUrl beside levelText, it is kept apart from shareLevelText with no link between
   * them.
   */
  String shareLevelUrl;
  String inviteTips;
  /**
   * 公告列表
   */
  List<NoticeItemBeen> notices;

  public List<String> getTips() {
    return tips;
  }

  public void setTips(List<String> tips) {
    this.tips = tips;
  }

  /**
   * Returns the stored int unchanged; when never set it is 0, which by the field comment means the
   * SMS check has not been passed.
   */
  public int getIsPhoneValid() {
    return isPhoneValid;
  }

  public void setIsPhoneValid(int isPhoneValid) {
    this.isPhoneValid = isPhoneValid;
  }

  public String getShareLevelText() {
    return shareLevelText;
  }

  public void setShareLevelText(String shareLevelText) {
    this.shareLevelText = shareLevelText;
  }

  public String getShareLevelUrl() {
    return shareLevelUrl;
  }

  public void setShareLevelUrl(String shareLevelUrl) {
    this.shareLevelUrl = shareLevelUrl;
  }

  /**
   * Returns text, not a date object; nothing here parses it.
   */
  public String getRegDayTxt() {
    return regDayTxt;
  }

  public void setRegDayTxt(String regDayTxt) {
    this.regDayTxt = regDayTxt;
  }

  public String getCoverLink() {
    return coverLink;
  }

  public void setCoverLink(String coverLink) {
    this.coverLink = coverLink;
  }

  public List<UserNotificationBeen> getTextNotices() {
    return textNotices;
  }

  public void setTextNotices(List<UserNotificationBeen> textNotices) {
    this.textNotices = textNotices;
  }

  public List<UserNotificationBeen> getBootNotices() {
    return bootNotices;
  }

  public void setBootNotices(List<UserNotificationBeen> bootNotices) {
    this.bootNotices = bootNotices;
  }

  public String getWithdrawHistUrl() {
    return withdrawHistUrl;
  }

  public void setWithdrawHistUrl(String withdrawHistUrl) {
    this.withdrawHistUrl = withdrawHistUrl;
  }

  public String getBannerAdImgUrl() {
    return bannerAdImgUrl;
  }

  public void setBannerAdImgUrl(String bannerAdImgUrl) {
    this.bannerAdImgUrl = bannerAdImgUrl;
  }

  public String getBannerAdLink() {
    return bannerAdLink;
  }

  public void setBannerAdLink(String bannerAdLink) {
    this.bannerAdLink = bannerAdLink;
  }

  public String getDescContriLink() {
    return descContriLink;
  }

  public void setDescContriLink(String descContriLink) {
    this.descContriLink = descContriLink;
  }

  public String getPid() {
    return pid;
  }

  public void setPid(String pid) {
    this.pid = pid;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public String getSigninTitle() {
    return signinTitle;
  }

  public void setSigninTitle(String signinTitle) {
    this.signinTitle = signinTitle;
  }

  public String getSigninIconUrl() {
    return signinIconUrl;
  }

  public void setSigninIconUrl(String signinIconUrl) {
    this.signinIconUrl = signinIconUrl;
  }

  public String getSigninTargetUrl() {
    return signinTargetUrl;
  }

  public void setSigninTargetUrl(String signinTargetUrl) {
    this.signinTargetUrl = signinTargetUrl;
  }

  public String getBanTip() {
    return banTip;
  }

  public void setBanTip(String banTip) {
    this.banTip = banTip;
  }

  public String getLevelText() {
    return levelText;
  }

  public void setLevelText(String levelText) {
    this.levelText = levelText;
  }

  public String getLevelUrl() {
    return levelUrl;
  }

  public void setLevelUrl(String levelUrl) {
    this.levelUrl = levelUrl;
  }

  public String getGuideLink() {
    return guideLink;
  }

  public void setGuideLink(String guideLink) {
    this.guideLink = guideLink;
  }

  public String getPortrait() {
    return portrait;
  }

  public void setPortrait(String portrait) {
    this.portrait = portrait;
  }

  /**
   * A String, so leading zeros or a plus sign survive as given; no format check runs.
   */
  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getNick() {
    return nick;
  }

  public void setNick(String nick) {
    this.nick = nick;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  /**
   * The boolean getter takes the is prefix, so the bean property is hasParent; it reads false when
   * never set.
   */
  public boolean isHasParent() {
    return hasParent;
  }

  public void setHasParent(boolean hasParent) {
    this.hasParent = hasParent;
  }

  public int getTodayEarn() {
    return todayEarn;
  }

  public void setTodayEarn(int todayEarn) {
    this.todayEarn = todayEarn;
  }

  /**
   * Returns cents as an int, so 1234 stands for 12.34; no conversion happens here.
   */
  public int getBalance() {
    return balance;
  }

  /**
   * Takes any int, negative values included; no check keeps the balance at or above 0.
   */
  public void setBalance(int balance) {
    this.balance = balance;
  }

  public int getWithdraw() {
    return withdraw;
  }

  public void setWithdraw(int withdraw) {
    this.withdraw = withdraw;
  }

  /**
   * The three apprentice counts are stored separately, and nothing here checks that validDescCount
   * stays at or below descCount.
   */
  public int getDescCount() {
    return descCount;
  }

  public void setDescCount(int descCount) {
    this.descCount = descCount;
  }

  public int getDescDescCount() {
    return descDescCount;
  }

  public void setDescDescCount(int descDescCount) {
    this.descDescCount = descDescCount;
  }

  public int getValidDescCount() {
    return validDescCount;
  }

  public void setValidDescCount(int validDescCount) {
    this.validDescCount = validDescCount;
  }

  public String getShareTips() {
    return shareTips;
  }

  public void setShareTips(String shareTips) {
    this.shareTips = shareTips;
  }

  public String getInviteTips() {
    return inviteTips;
  }

  public void setInviteTips(String inviteTips) {
    this.inviteTips = inviteTips;
  }

  public String getWithdrawTips() {
    return withdrawTips;
  }

  public void setWithdrawTips(String withdrawTips) {
    this.withdrawTips = withdrawTips;
  }

  /**
   * Its elements are NoticeItemBeen, a different type from the UserNotificationBeen held by
   * textNotices and bootNotices.
   */
  public List<NoticeItemBeen> getNotices() {
    return notices;
  }

  public void setNotices(List<NoticeItemBeen> notices) {
    this.notices = notices;
  }
}
