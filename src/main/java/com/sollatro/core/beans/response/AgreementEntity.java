/*
 * Holds a list of agreement records, each with four string fields: Version, Type, Title and
 * Content. The outer class and the nested Agreement both implement Serializable. Agreement also
 * implements Comparable, so a list of agreements can be sorted by how long each Type string is.
 */
package com.sollatro.core.beans.response;

import java.io.Serializable;
import java.util.List;

public class AgreementEntity implements Serializable {

    /**
     * Reached through getAgreements and setAgreements, whose names differ from the field's own
     * name.
     */
    private List<Agreement> AgreementList;

    public List<Agreement> getAgreements() {
        return AgreementList;
    }

    public void setAgreements(List<Agreement> agreements) {
        this.AgreementList = agreements;
    }

    public static class Agreement implements Comparable<Agreement>, Serializable {
        private String Version;
        private String Type;
        private String Title;
        private String Content;

        public String getVersion() {
            return Version;
        }

        public void setVersion(String version) {
            Version = version;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        @Override
        public String toString() {
            return "Agreement{" +
                    "Version='" + Version + '\'' +
                    ", Type='" + Type + '\'' +
                    ", Title='" + Title + '\'' +
                    ", Content='" + Content + '\'' +
                    '}';
        }

        @Override
        public int compareTo(Agreement o) {
            // A null argument, or a null Type on either side, returns 0, so such an entry counts
            // as equal to any other.
            if(o == null){
                return 0;
            }
            if(o.getType() == null){
                return 0;
            }
            if(getType() == null){
                return 0;
            }
            // Gives ascending order by Type length. For example, "ab" against "abcd" gives 2 - 4 =
            // -2, so the shorter one sorts first.
            return getType().length() - o.getType().length();
        }
    }
}
