/*
 * Plain holder for version information: an int code, file and note strings, and a compatible flag.
 * It has no logic, so any comparison with the installed version happens in its callers.
 */
package com.rk.helper.model;

/**
 * 版本信息
 */
public class UpdateModel {
    private int code;
    private String file;
    private String note;
    private boolean compatible;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isCompatible() {
        return compatible;
    }

    public void setCompatible(boolean compatible) {
        this.compatible = compatible;
    }
}
