package com.obrirex.vegetablesvitamins;

/**
 * Nutrients per 100 g, one row per item and one column per entry of R.array.nutrients_names:
 * energy, protein, carbohydrates and fiber, then the minerals from startMinerals and the vitamins
 * from startVitamins to the end. Raw vegetables, dry legumes and cereals.
 */
public class Constants
{
    public static final int startLegumes = 5;
    public static final int startCereals = 7;
    public static final int startMinerals = 4;
    public static final int startVitamins = 7;

    public static final String[] units = {"kcal", "g", "g", "g", "mg", "mg", "mg", "µg", "mg", "µg"};

    /**
     * Daily amount of each column from startMinerals on.
     */
    public static final double[] RDAs = {1000, 18, 4700, 900, 90, 120};

    public static final double[][] NutrientsValues = {
            // vegetables: carrot, spinach, broccoli, tomato, red pepper
            {41, 0.93, 9.58, 2.8, 33, 0.3, 320, 835, 5.9, 13.2},
            {23, 2.86, 3.63, 2.2, 99, 2.71, 558, 469, 28.1, 482.9},
            {34, 2.82, 6.64, 2.6, 47, 0.73, 316, 31, 89.2, 101.6},
            {18, 0.88, 3.89, 1.2, 10, 0.27, 237, 42, 13.7, 7.9},
            {31, 0.99, 6.03, 2.1, 7, 0.43, 211, 157, 127.7, 4.9},
            // legumes: lentils, chickpeas
            {352, 24.63, 63.35, 10.7, 35, 6.51, 677, 2, 4.5, 5},
            {378, 20.47, 62.95, 12.2, 57, 4.31, 718, 3, 4, 9},
            // cereals: white rice, oats
            {365, 7.13, 79.95, 1.3, 28, 0.8, 115, 0, 0, 0.1},
            {389, 16.89, 66.27, 10.6, 54, 4.72, 429, 0, 0, 2}
    };
}
