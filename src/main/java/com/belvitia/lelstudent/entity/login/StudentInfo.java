/*
 * Plain Java bean for the logged-in student's profile, serializable through standard Java
 * serialization. Every field has a matching getter and setter, and the class holds no other logic.
 */
package com.belvitia.lelstudent.entity.login;

import java.io.Serializable;

/**
 * 登录学生信息 (apiBsStudentOut)，保存在 MyApplication.pUserInfo
 */
public class StudentInfo implements Serializable {
    private String studentGuid;
    private String nickName;
    private String headPortrait;
    private String contactPhone;
    private String email;
    /**
     * sex, pushStatus and placementTest are primitives, so each reads 0 when it was never set.
     */
    private int sex;
    /**
     * birthday is held as a long and defaults to 0 when it is never set.
     */
    private long birthday;
    /**
     * level, levelId and isMember are boxed Integers, so an absent value stays null. Unboxing one
     * into an int without a check would throw.
     */
    private Integer level;
    private Integer levelId;
    private Integer isMember;
    private int pushStatus;
    private int placementTest;

    public String getStudentGuid() { return studentGuid; }
    public void setStudentGuid(String studentGuid) { this.studentGuid = studentGuid; }

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }

    public String getHeadPortrait() { return headPortrait; }
    public void setHeadPortrait(String headPortrait) { this.headPortrait = headPortrait; }

    public String getContactPhone() { return contactPhone; }
    public void setContactPhone(String contactPhone) { this.contactPhone = contactPhone; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }

    public long getBirthday() { return birthday; }
    public void setBirthday(long birthday) { this.birthday = birthday; }

    /**
     * Returns the boxed value unchanged, so a caller that needs an int must handle null first.
     */
    public Integer getLevel() { return level; }
    public void setLevel(Integer level) { this.level = level; }

    public Integer getLevelId() { return levelId; }
    public void setLevelId(Integer levelId) { this.levelId = levelId; }

    public Integer getIsMember() { return isMember; }
    public void setIsMember(Integer isMember) { this.isMember = isMember; }

    public int getPushStatus() { return pushStatus; }
    public void setPushStatus(int pushStatus) { this.pushStatus = pushStatus; }

    public int getPlacementTest() { return placementTest; }
    public void setPlacementTest(int placementTest) { this.placementTest = placementTest; }
}
