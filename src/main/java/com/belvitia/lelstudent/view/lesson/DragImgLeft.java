/*
 * A plain mutable holder with one getter and setter pair per field and no logic of its own. Until
 * set, the five strings are null and drag and fuzzy are false, so readers must handle a null
 * image, mark, rightImage, allImge or subQuestionAudio.
 */
package com.belvitia.lelstudent.view.lesson;

/** One draggable card or drop slot of the drag questions (QT34/37/43): image, match mark and flags. */
public class DragImgLeft {
    private String image;
    private String mark;
    private String rightImage;
    private String allImge;
    private String subQuestionAudio;
    private boolean drag;
    private boolean fuzzy;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public String getMark() { return mark; }
    public void setMark(String mark) { this.mark = mark; }

    public String getRightImage() { return rightImage; }
    public void setRightImage(String rightImage) { this.rightImage = rightImage; }

    public String getAllImge() { return allImge; }
    public void setAllImge(String allImge) { this.allImge = allImge; }

    public String getSubQuestionAudio() { return subQuestionAudio; }
    public void setSubQuestionAudio(String subQuestionAudio) { this.subQuestionAudio = subQuestionAudio; }

    public boolean isDrag() { return drag; }
    public void setDrag(boolean drag) { this.drag = drag; }

    public boolean isFuzzy() { return fuzzy; }
    public void setFuzzy(boolean fuzzy) { this.fuzzy = fuzzy; }
}
