/*
 * Maps each weight to the file-name suffix that toString returns, for example MEDIUM to "Medium".
 */
package com.belrito.base.model;

/**
 * The weights of the shop font. toString() gives the suffix of the font file of that weight.
 */
public enum FontStyle {
    LIGHT("Light"),
    DEFAULT("Regular"),
    MEDIUM("Medium");

    private final String fileSuffix;

    FontStyle(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    @Override
    public String toString() {
        return fileSuffix;
    }
}
