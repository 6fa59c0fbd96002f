/*
 * Holds upgrade details that are all set in the constructor and never change; it is Serializable,
 * so DkTipsActivity can pass it as an intent extra.
 */
package com.zensavia.ui.bean.http;

import java.io.Serializable;

/**
 * A new version of the game, as the tips screen shows it.
 */
public class UpgradeInfoBean implements Serializable {

    /**
     * DkTipsActivity shows these as-is in text views, and a null shows as empty text.
     */
    private final String version;
    private final String description;
    private final String title;
    private final String packageSize;
    /**
     * When true, DkTipsActivity hides its close button.
     */
    private final boolean isForce;
    private final int code;

    public UpgradeInfoBean(String version, String description, String title, String packageSize, boolean isForce, int code) {
        this.version = version;
        this.description = description;
        this.title = title;
        this.packageSize = packageSize;
        this.isForce = isForce;
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public boolean isForce() {
        return isForce;
    }
}
