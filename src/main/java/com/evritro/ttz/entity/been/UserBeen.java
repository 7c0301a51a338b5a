package com.evritro.ttz.entity.been;

/**
 * The profile on the edit page. birth is "y-m-d"; sex 0 unknown, 1 male, 2 female; career is a
 * job id; edu is the index of the education picker.
 */
public class UserBeen {

    String portrait;
    String nick;
    /**
     * Kept as y-m-d text, not a date type; nothing here checks the form.
     */
    String birth;
    /**
     * Unset it reads 0, unknown; only 1 and 2 name a sex.
     */
    int sex;
    /**
     * An id, not a list position, unlike edu.
     */
    int career;
    /**
     * A picker index, so its meaning shifts if the picker's order changes.
     */
    int edu;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCareer() {
        return career;
    }

    public void setCareer(int career) {
        this.career = career;
    }

    public int getEdu() {
        return edu;
    }

    public void setEdu(int edu) {
        this.edu = edu;
    }
}
