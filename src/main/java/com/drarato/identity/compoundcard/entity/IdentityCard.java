/*
 * Carries one card's text fields, fixed at construction, plus the portrait in whichever form the
 * caller sets later and a spacing value for the combined image. The text fields are final. The
 * portrait pixels, the portrait Bitmap and the spacing are mutable and start as null, null and 0.
 * @Keep stops the shrinker from removing or renaming the class and its members.
 */
package com.drarato.identity.compoundcard.entity;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

/**
 * A read ID card's data. Dates are "yyyyMMdd"; an endTime of "长期" makes the card valid for life.
 * The portrait comes as Base64 (picture), or as pixels or a Bitmap set afterwards.
 */
@Keep
public class IdentityCard {
    private final String name;
    private final String sex;
    private final String nation;
    private final String birthDate;
    private final String address;
    private final String idnum;
    private final String signingOrganization;
    private final String beginTime;
    private final String endTime;
    private final String picture;
    private int[] headImageByte;
    private Bitmap headImage;
    /**
     * Stays 0 until setSpace is called, so the default spacing applies unless a caller sets a
     * positive value.
     */
    private int space;

    public IdentityCard(String name, String sex, String nation, String birthDate, String address, String idnum,
                        String signingOrganization, String beginTime, String endTime, String picture) {
        this.name = name;
        this.sex = sex;
        this.nation = nation;
        this.birthDate = birthDate;
        this.address = address;
        this.idnum = idnum;
        this.signingOrganization = signingOrganization;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getAddress() {
        return address;
    }

    public String getIdnum() {
        return idnum;
    }

    public String getSigningOrganization() {
        return signingOrganization;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Begin and end date together, e.g. "2020010120300101", or "20200101长期".
     */
    public String getExpiryDate() {
        // Plain concatenation with no separator. When beginTime is in the stated format, it fills
        // the first eight characters.
        return beginTime + endTime;
    }

    /**
     * The portrait as 229x286 ARGB pixels, or null.
     */
    public int[] getHeadImageByte() {
        // 229 times 286 gives 65494 entries, one ARGB int per pixel. The array is returned as is,
        // not copied, so changes made by a caller show here.
        return headImageByte;
    }

    public void setHeadImageByte(int[] headImageByte) {
        this.headImageByte = headImageByte;
    }

    public Bitmap getHeadImage() {
        return headImage;
    }

    public void setHeadImage(Bitmap headImage) {
        this.headImage = headImage;
    }

    /**
     * Pixels between front and back in the combined image; 0 or less keeps the default.
     */
    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }
}
