package com.obrirex.vegetablesvitamins;

/**
 * The three kinds of item, one tab each.
 */
public enum VegetType
{
    Vegetable, Legume, Cereal
}
