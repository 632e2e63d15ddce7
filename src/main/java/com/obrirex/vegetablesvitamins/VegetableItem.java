package com.obrirex.vegetablesvitamins;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One vegetable, legume or cereal; pos is its position in its type's arrays.
 */
public class VegetableItem
{
    String name, imageName;
    int imageId, pos;
    boolean favorito;
    VegetType vegetType;

    public VegetableItem(String name, Context context, String imageName, int imageId, int pos, VegetType vegetType)
    {
        this.name = name;
        this.imageName = imageName;
        this.imageId = imageId;
        this.pos = pos;
        this.vegetType = vegetType;
    }

    public String getName()
    {
        return name;
    }

    public String getImageName()
    {
        return imageName;
    }

    public int getImageId()
    {
        return imageId;
    }

    public int getPos()
    {
        return pos;
    }

    public VegetType getVegetType()
    {
        return vegetType;
    }

    public boolean isFavorito()
    {
        return favorito;
    }

    public void setFavorito(boolean favorito)
    {
        this.favorito = favorito;
    }

    public List<Integer> getVitaminsIndex()
    {
        return columnsAboveZero(Constants.startVitamins, Constants.units.length);
    }

    public List<Integer> getMineralsIndex()
    {
        return columnsAboveZero(Constants.startMinerals, Constants.startVitamins);
    }

    /**
     * The columns from first up to last (excluded) of this item's row whose value is above zero.
     */
    private List<Integer> columnsAboveZero(int first, int last)
    {
        // The item's row: its position after the rows of the types before its own.
        int start = vegetType == VegetType.Vegetable ? 0
                : vegetType == VegetType.Legume ? Constants.startLegumes : Constants.startCereals;

        List<Integer> columns = new ArrayList<>();
        for (int i = first; i < last; i++)
        {
            if (Constants.NutrientsValues[pos + start][i] > 0)
                columns.add(i);
        }
        return columns;
    }
}
