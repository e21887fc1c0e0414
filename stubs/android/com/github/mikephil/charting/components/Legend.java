/*
 * Replacement for an outside library (MPAndroidChart, com.github.mikephil.charting) that can't be
 * had here. It holds only the members this project uses.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's legend: a colour square and the label of each slice, drawn under the chart while
 * enabled.
 */
public class Legend extends ComponentBase {
}
