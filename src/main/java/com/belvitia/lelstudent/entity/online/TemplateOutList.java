/*
 * Serializable Java bean for one template item. Different templates read different subsets of its
 * fields, from words and sentences to media URLs and nested game lists. It implements
 * SelectInterface through the selected field and nests the MagicImage bean. Every field goes
 * through a plain getter and setter, so the class enforces no rule between fields.
 */
package com.belvitia.lelstudent.entity.online;

import com.belvitia.lelstudent.entity.spark.SelectInterface;
import com.tencent.taisdk.TAIOralEvaluationRet;
import java.io.Serializable;
import java.util.List;

/**
 * 模板中的一项（单词、句子、视频、歌曲、游戏题等，各模板取用其中的字段）。
 * answer 为评测得分，recordLoaclPath 为本地录音；result 只在内存中，不随 Intent 传递
 */
public class TemplateOutList implements Serializable, SelectInterface {
    /**
     * word, enName, cnName, title and firstTitle are independent strings, and none of them falls
     * back to another when null.
     */
    private String word;
    private String enName;
    private String cnName;
    private String title;
    private String firstTitle;
    private String questionNum;
    private String contextes;
    private String audioUrl;
    private String secondAudioUrl;
    /**
     * The primary and second URLs for audio and video are separate fields with no link between
     * them.
     */
    private String videoUrl;
    private String secondVideoUrl;
    private String lyricUrl;
    /**
     * imgUrl and imageUrl are two distinct fields, and setting one leaves the other unchanged.
     * Callers must read the one their template fills.
     */
    private String imgUrl;
    private String imageUrl;
    private String bgImg;
    private String exampleSentenceEn;
    private String redExampleSentence;
    private String exampleSentenceCn;
    private String translateFt;
    private String translateCn;
    /**
     * A list of string lists. The outer and inner lists may be null or of uneven length, because
     * nothing here checks their shape.
     */
    private List<List<String>> wordArr;
    /**
     * Sentences of type StoryChildList, whose body-declared properties such as recording are
     * outside data-class equality.
     */
    private List<StoryChildList> childList;
    private List<LSWordOut> apiLessonSlidingWordOutList;
    /**
     * The monkey and hood-man lists share the GameFroggerMonkey element type, so one word-holder
     * type serves both games.
     */
    private List<GameFroggerMonkey> apiLessonMonkeyClimbTreesChildOuts;
    private List<GameFroggerMonkey> apiLessonHoodManBlindrChildOuts;
    /**
     * Each game-specific list stays null until something sets it, so callers must check before
     * use.
     */
    private List<GameArchery> apiLessonArcheryChildOuts;
    private List<MagicImage> lessonMagicImageChildOutList;
    /**
     * answer is kept as a String even when it holds a score, so numeric use needs parsing and a
     * guard against null or non-numeric text.
     */
    private String answer;
    private String recordLoaclPath;
    private boolean playEarTrain;
    /**
     * Marked transient, so Java serialization skips this field and it reads null after any
     * serialization round trip, unlike answer and recordLoaclPath.
     */
    private transient TAIOralEvaluationRet result;
    /**
     * Backing field for the selected property of SelectInterface. Kotlin maps that property onto
     * getSelected and setSelected below by their names.
     */
    private boolean selected;

    public String getWord() { return word; }
    public void setWord(String word) { this.word = word; }

    public String getEnName() { return enName; }
    public void setEnName(String enName) { this.enName = enName; }

    public String getCnName() { return cnName; }
    public void setCnName(String cnName) { this.cnName = cnName; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getFirstTitle() { return firstTitle; }
    public void setFirstTitle(String firstTitle) { this.firstTitle = firstTitle; }

    public String getQuestionNum() { return questionNum; }
    public void setQuestionNum(String questionNum) { this.questionNum = questionNum; }

    public String getContextes() { return contextes; }
    public void setContextes(String contextes) { this.contextes = contextes; }

    public String getAudioUrl() { return audioUrl; }
    public void setAudioUrl(String audioUrl) { this.audioUrl = audioUrl; }

    public String getSecondAudioUrl() { return secondAudioUrl; }
    public void setSecondAudioUrl(String secondAudioUrl) { this.secondAudioUrl = secondAudioUrl; }

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public String getSecondVideoUrl() { return secondVideoUrl; }
    public void setSecondVideoUrl(String secondVideoUrl) { this.secondVideoUrl = secondVideoUrl; }

    public String getLyricUrl() { return lyricUrl; }
    public void setLyricUrl(String lyricUrl) { this.lyricUrl = lyricUrl; }

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getBgImg() { return bgImg; }
    public void setBgImg(String bgImg) { this.bgImg = bgImg; }

    public String getExampleSentenceEn() { return exampleSentenceEn; }
    public void setExampleSentenceEn(String exampleSentenceEn) { this.exampleSentenceEn = exampleSentenceEn; }

    public String getRedExampleSentence() { return redExampleSentence; }
    public void setRedExampleSentence(String redExampleSentence) { this.redExampleSentence = redExampleSentence; }

    public String getExampleSentenceCn() { return exampleSentenceCn; }
    public void setExampleSentenceCn(String exampleSentenceCn) { this.exampleSentenceCn = exampleSentenceCn; }

    public String getTranslateFt() { return translateFt; }
    public void setTranslateFt(String translateFt) { this.translateFt = translateFt; }

    public String getTranslateCn() { return translateCn; }
    public void setTranslateCn(String translateCn) { this.translateCn = translateCn; }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this item.
     */
    public List<List<String>> getWordArr() { return wordArr; }
    public void setWordArr(List<List<String>> wordArr) { this.wordArr = wordArr; }

    /**
     * Returns the live list, so changing a sentence's score or recording flags through it changes
     * this item's data.
     */
    public List<StoryChildList> getChildList() { return childList; }
    public void setChildList(List<StoryChildList> childList) { this.childList = childList; }

    public List<LSWordOut> getApiLessonSlidingWordOutList() { return apiLessonSlidingWordOutList; }
    public void setApiLessonSlidingWordOutList(List<LSWordOut> apiLessonSlidingWordOutList) { this.apiLessonSlidingWordOutList = apiLessonSlidingWordOutList; }

    public List<GameFroggerMonkey> getApiLessonMonkeyClimbTreesChildOuts() { return apiLessonMonkeyClimbTreesChildOuts; }
    public void setApiLessonMonkeyClimbTreesChildOuts(List<GameFroggerMonkey> apiLessonMonkeyClimbTreesChildOuts) { this.apiLessonMonkeyClimbTreesChildOuts = apiLessonMonkeyClimbTreesChildOuts; }

    public List<GameFroggerMonkey> getApiLessonHoodManBlindrChildOuts() { return apiLessonHoodManBlindrChildOuts; }
    public void setApiLessonHoodManBlindrChildOuts(List<GameFroggerMonkey> apiLessonHoodManBlindrChildOuts) { this.apiLessonHoodManBlindrChildOuts = apiLessonHoodManBlindrChildOuts; }

    public List<GameArchery> getApiLessonArcheryChildOuts() { return apiLessonArcheryChildOuts; }
    public void setApiLessonArcheryChildOuts(List<GameArchery> apiLessonArcheryChildOuts) { this.apiLessonArcheryChildOuts = apiLessonArcheryChildOuts; }

    public List<MagicImage> getLessonMagicImageChildOutList() { return lessonMagicImageChildOutList; }
    public void setLessonMagicImageChildOutList(List<MagicImage> lessonMagicImageChildOutList) { this.lessonMagicImageChildOutList = lessonMagicImageChildOutList; }

    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }

    public String getRecordLoaclPath() { return recordLoaclPath; }
    public void setRecordLoaclPath(String recordLoaclPath) { this.recordLoaclPath = recordLoaclPath; }

    public boolean isPlayEarTrain() { return playEarTrain; }
    public void setPlayEarTrain(boolean playEarTrain) { this.playEarTrain = playEarTrain; }

    /**
     * Returns null whenever this object came out of deserialization, because the field is
     * transient.
     */
    public TAIOralEvaluationRet getResult() { return result; }
    public void setResult(TAIOralEvaluationRet result) { this.result = result; }

    /**
     * Its name matches the getter Kotlin expects for the interface's Boolean selected property, so
     * it serves as that property's getter.
     */
    @Override
    public boolean getSelected() { return selected; }
    @Override
    public void setSelected(boolean selected) { this.selected = selected; }

    /** 磨耳朵中随音频切换的图片：单词、图片、开始毫秒 */
    public static class MagicImage implements Serializable {
        /**
         * MagicImage holds plain fields only. startSecond is a long that defaults to 0 when never
         * set.
         */
        private String word;
        private String imgUrl;
        private long startSecond;

        public String getWord() { return word; }
        public void setWord(String word) { this.word = word; }

        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

        public long getStartSecond() { return startSecond; }
        public void setStartSecond(long startSecond) { this.startSecond = startSecond; }
    }

}
