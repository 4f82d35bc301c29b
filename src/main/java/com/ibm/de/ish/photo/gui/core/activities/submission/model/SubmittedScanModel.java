/*
 * Holds a title, a subtitle and two int picture values for one submitted scan item, with plain
 * getters and setters and no validation or derived state.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission.model;

/**
 * Model for a submitted scan item.
 */
public class SubmittedScanModel {

    //Title - subtitle
    private String title;
    private String subTitle;

    //Picture resources
    private int epPic, eaPic;

    /**
     * Takes eaPic before epPic, the reverse of the field declaration order, so callers must pass
     * the two picture values in that order.
     */
    public SubmittedScanModel(String title, String subTitle, int eaPic, int epPic) {
        this.title = title;
        this.subTitle = subTitle;
        this.eaPic = eaPic;
        this.epPic = epPic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setEaPic(int eaPic) {
        this.eaPic = eaPic;
    }

    public void setEpPic(int epPic) {
        this.epPic = epPic;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getEpPic() {
        return epPic;
    }

    public int getEaPic() {
        return eaPic;
    }
    
}
