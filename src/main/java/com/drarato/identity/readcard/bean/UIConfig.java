/*
 * The host-settable look of the read and result screens. Every field has a default, so a new
 * instance is usable as is. Each setter returns this, so calls chain: new
 * UIConfig().setPrimaryColor(...).setShowSafetyTipsDialog(true) changes just those two values.
 * Values are stored exactly as given; nothing here checks that a colour string parses.
 */
package com.drarato.identity.readcard.bean;

import androidx.annotation.Keep;

/**
 * What the host can set on the read screens: titles, colours ("#RRGGBB") and the safety tip.
 */
@Keep
public class UIConfig {
    /**
     * Default texts and colours, used unless the host replaces them through the setters below.
     */
    private String readMainTitle = "身份证读取";
    private String readSecondTitle = "您的信息仅用于身份核验，我们将严格保护您的隐私";
    private String resultMainTitle = "确认身份信息";
    private String primaryColor = "#1E88E5";
    private String secondaryColor = "#FFFFFF";
    private String auxiliaryColor = "#F5F5F5";
    /**
     * False unless set, so the safety tip dialog is off by default.
     */
    private boolean showSafetyTipsDialog;

    public String getReadMainTitle() {
        return readMainTitle;
    }

    public UIConfig setReadMainTitle(String readMainTitle) {
        this.readMainTitle = readMainTitle;
        return this;
    }

    public String getReadSecondTitle() {
        return readSecondTitle;
    }

    public UIConfig setReadSecondTitle(String readSecondTitle) {
        this.readSecondTitle = readSecondTitle;
        return this;
    }

    public String getResultMainTitle() {
        return resultMainTitle;
    }

    public UIConfig setResultMainTitle(String resultMainTitle) {
        this.resultMainTitle = resultMainTitle;
        return this;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public UIConfig setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
        return this;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public UIConfig setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
        return this;
    }

    public String getAuxiliaryColor() {
        return auxiliaryColor;
    }

    public UIConfig setAuxiliaryColor(String auxiliaryColor) {
        this.auxiliaryColor = auxiliaryColor;
        return this;
    }

    public boolean getShowSafetyTipsDialog() {
        return showSafetyTipsDialog;
    }

    public UIConfig setShowSafetyTipsDialog(boolean showSafetyTipsDialog) {
        this.showSafetyTipsDialog = showSafetyTipsDialog;
        return this;
    }
}
