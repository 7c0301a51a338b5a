/*
 * Plain holder for the apprentice tab's answer: every field has a getter and a setter that store
 * and return values unchanged, with no checks and no derived values.
 */
package com.evritro.ttz.entity.been;

import java.util.List;

/**
 * The apprentice tab: counts, incomes in cents, level, reward per valid apprentice, the invite
 * code and the invite texts (docs).
 */
public class DescDetailBeen {

    /**
     * All counts are ints, so a field missing from the answer reads 0, which can't be told apart
     * from a real 0.
     */
    int validDescCount;
    int descCount;
    int descDescCount;
    int todayDescNum;
    /**
     * Stored as sent; it is not computed from the counts or incomes around it.
     */
    int total;
    /**
     * Amounts are ints as well, so the largest value they can hold is 2 147 483 647.
     */
    int descIncome;
    int incomeFromDesc;
    int incomeFromDescDesc;
    String levelText;
    String levelUrl;
    /**
     * Stored as a single int, independent of validDescCount; any product of the two is left to the
     * reader.
     */
    int awardPerValid;
    /**
     * The invite code is kept as a string, so leading zeros survive.
     */
    String code;
    /**
     * Null until set; an empty list and null are different states for the reader.
     */
    List<String> docs;

    public int getValidDescCount() {
        return validDescCount;
    }

    public void setValidDescCount(int validDescCount) {
        this.validDescCount = validDescCount;
    }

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

    public int getTodayDescNum() {
        return todayDescNum;
    }

    public void setTodayDescNum(int todayDescNum) {
        this.todayDescNum = todayDescNum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDescIncome() {
        return descIncome;
    }

    public void setDescIncome(int descIncome) {
        this.descIncome = descIncome;
    }

    public int getIncomeFromDesc() {
        return incomeFromDesc;
    }

    public void setIncomeFromDesc(int incomeFromDesc) {
        this.incomeFromDesc = incomeFromDesc;
    }

    public int getIncomeFromDescDesc() {
        return incomeFromDescDesc;
    }

    public void setIncomeFromDescDesc(int incomeFromDescDesc) {
        this.incomeFromDescDesc = incomeFromDescDesc;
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

    public int getAwardPerValid() {
        return awardPerValid;
    }

    public void setAwardPerValid(int awardPerValid) {
        this.awardPerValid = awardPerValid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getDocs() {
        return docs;
    }

    public void setDocs(List<String> docs) {
        this.docs = docs;
    }
}
