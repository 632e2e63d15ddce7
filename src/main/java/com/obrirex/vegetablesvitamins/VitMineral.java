/*
 * Splits one "name#text" entry at its hash marks and keeps the first two pieces as name and text.
 */
package com.obrirex.vegetablesvitamins;

/**
 * One entry of R.array.vit_minerals: "name#text".
 */
public class VitMineral
{
    String name, text;

    public VitMineral(String entry)
    {
        String[] parts = entry.split("#");
        this.name = parts[0];
        this.text = parts[1];
    }

    public String getName()
    {
        return name;
    }

    public String getText()
    {
        return text;
    }
}
