/*
 * Carries a single URL String for a survey response, which is null until setURL is called.
 */
package com.sollatro.core.beans.response;

public class UserSurveyEntity {

    /**
     * URL : string
     */

    private String URL;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        // The parameter shadows the field, so this.URL is needed to write it.
        this.URL = URL;
    }
}
