/*
 * Holds a list of code entries, each with three strings: Code, Value and Type.
 */
package com.sollatro.core.beans.response;

import java.util.ArrayList;

public class ErrorCodeEntity {
    /**
     * Read and written through getData and setData, not through accessors named after the field.
     * The list is null until setData is called.
     */
    private ArrayList<DataBean> CodeList;

    public ArrayList<DataBean> getData() {
        return CodeList;
    }

    public void setData(ArrayList<DataBean> data) {
        this.CodeList = data;
    }

    /**
     * A single entry that stores its Code, Value and Type strings as given. Nothing here checks or
     * parses them.
     */
    public static class DataBean {

        private String Code;
        private String Value;
        private String Type;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            this.Value = value;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            this.Type = type;
        }
    }

}
