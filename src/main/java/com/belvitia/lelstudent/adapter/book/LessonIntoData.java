/*
 * A serializable bundle of values that a lesson screen is opened with, passed as an Intent extra.
 * BookFunOnLineAdapter fills the book name, logo, id, module code, template code, entry type and
 * question numbers before starting LessonControllerActivity. The other fields stay at their
 * defaults unless something else sets them.
 */
package com.belvitia.lelstudent.adapter.book;

import com.belvitia.lelstudent.entity.lesson.MyLesson;
import com.belvitia.lelstudent.entity.lesson.Question;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so it can travel through putExtra. Every field that is set, including MyLesson and
 * Question, must then be serializable too, or writing the extra fails.
 */
public class LessonIntoData implements Serializable {
    private String bookName;
    private String bookLogo;

    /**
     * Defaults to -1 rather than 0 until setBookId is called.
     */
    private long bookId=-1;
    private String modeCode;
    private int stuas;
    /**
     * The entry type; BookFunOnLineAdapter sets 3 on its T006 path.
     */
    private int intoTyple;
    private int contentId;
    private MyLesson workS;
    private String questionNum;
    /**
     * setQuestionNums keeps the caller's list reference rather than copying it.
     */
    private List<String> questionNums;
    private int index;
    private boolean isError;
    private Question question;
    private String guideVideoUrl;

    private int unitId;
    private String templateCode;

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public String getBookLogo() {
        return bookLogo;
    }

    public void setBookLogo(String bookLogo) {
        this.bookLogo = bookLogo;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getGuideVideoUrl() {
        return guideVideoUrl;
    }

    public void setGuideVideoUrl(String guideVideoUrl) {
        this.guideVideoUrl = guideVideoUrl;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getModeCode() {
        return modeCode;
    }

    public void setModeCode(String modeCode) {
        this.modeCode = modeCode;
    }

    public int getStuas() {
        return stuas;
    }

    public void setStuas(int stuas) {
        this.stuas = stuas;
    }

    public int getIntoTyple() {
        return intoTyple;
    }

    public void setIntoTyple(int intoTyple) {
        this.intoTyple = intoTyple;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public List<String> getQuestionNums() {
        return questionNums;
    }

    public void setQuestionNums(List<String> questionNums) {
        this.questionNums = questionNums;
    }

    public MyLesson getWorkS() {
        return workS;
    }

    public void setWorkS(MyLesson workS) {
        this.workS = workS;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
