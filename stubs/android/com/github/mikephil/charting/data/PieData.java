/*
 * Replacement for an outside library (MPAndroidChart, com.github.mikephil.charting) that can't be
 * had here. It holds only the members this project uses.
 */
package com.github.mikephil.charting.data;

/**
 * What a PieChart shows: one data set.
 */
public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * The sum of the slice values.
     */
    public float getYValueSum() {
        float sum = 0;
        for (PieEntry entry : dataSet.getEntries()) {
            sum += entry.getValue();
        }
        return sum;
    }
}
