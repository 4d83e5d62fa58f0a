/*
 * A plain mutable bean with no checks: each field is only set and read through its own accessor,
 * may stay null, and toString prints all five.
 */
package com.sollatro.common.model.bean;

import java.io.Serializable;

/**
 * What to share: type ("image", "webpage" or "media"), title, description, image path and web
 * URL. Serializable, as it travels to the share screen in an Intent.
 */
public class ShareInfo implements Serializable {
    /**
     * Kept fixed so that a serialized instance still reads back after fields are added; a field
     * missing from the stream is left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Any string is stored here; nothing in this class limits it to the three named types.
     */
    private String type;
    private String title;
    private String description;
    private String imagePath;
    private String webUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, e.g. type='null', not as an empty
        // value.
        return "ShareInfo{type='" + type + "', title='" + title + "', description='" + description
                + "', imagePath='" + imagePath + "', webUrl='" + webUrl + "'}";
    }
}
