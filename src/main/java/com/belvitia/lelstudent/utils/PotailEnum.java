/*
 * Pairs a marker string with the text that replaces it. Several constants share the marker "&%"
 * with different runs of underscores, and LINEFEED maps "&$" to CRLF.
 */
package com.belvitia.lelstudent.utils;

public enum PotailEnum {
    SPACE("&%" ,"_"),
    SPACES("&%" ,"__________"),
    SPACEES("&%" ,"_____"),
    SPACEESS("&%" ,"_____  "),
    SPACESPARK("&%" ,"__________"),
    LINEFEED("&$" ,"\r\n"),


    ;


    public String getOldPatail() {
        return oldPatail;
    }

    /**
     * Enum constants exist once per process, so these setters change the pair for every user of
     * that constant.
     */
    public void setOldPatail(String oldPatail) {
        this.oldPatail = oldPatail;
    }

    public String getNewPatail() {
        return newPatail;
    }

    public void setNewPatail(String newPatail) {
        this.newPatail = newPatail;
    }

    private String oldPatail;

    private String newPatail;

    PotailEnum(String oldPatail ,String newPatail) {
        this.oldPatail = oldPatail;
        this.newPatail = newPatail;
    }

}
