/*
 * Replacement for an outside library (MPAndroidChart, com.github.mikephil.charting) that can't be
 * had here. It holds only the members this project uses.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's description text, drawn in its bottom right corner while enabled.
 */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public String getText() {
        return text;
    }
}
