package com.xdja.pams.bims.entity;

/**
 * Stand-in for the platform's department: its code and name.
 */
public class Department {

    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
