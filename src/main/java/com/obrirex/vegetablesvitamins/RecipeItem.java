/*
 * Holds one recipe parsed from a '#'-separated record of 'label:value' fields: name, category,
 * vegetable numbers, ingredients and preparation. The constructor stores the image data and parses
 * the record at once; the getters then return the parsed fields.
 */
package com.obrirex.vegetablesvitamins;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RecipeItem
{
    /**
     * brief stays null until setBrief is called.
     */
    String name, ingredients = "", preparation = "", brief;
    int image_id, category, pos;
    private List<Integer> vegetables = new ArrayList<>();
    String fileName;
    Context context;

    public RecipeItem(String cad, Context context, String imageName, int id, int pos)
    {

        this.image_id = id;
        this.pos = pos;
        this.fileName = imageName;
        this.context = context;

        loadInfo(cad);
    }

    /**
     * Reads the fields by position: 0 name, 1 category as an int, 2 comma-separated vegetable
     * numbers, 3 ingredients, 4 preparation. Only the text between the first and second colon is
     * kept. E.g. "n:Soup#c: 2#v:1, 4#i:x#p:y" gives category 2 and vegetables [1, 4]. Fewer parts
     * or non-numeric values throw, and each call appends to vegetables.
     */
    public void loadInfo(String cad)
    {

        String[] parts = cad.split("#");

        String[] nameParts = parts[0].split(":");
        this.name = nameParts[1];

        String[] ingredientsParts = parts[3].split(":");
        this.ingredients = ingredientsParts[1];

        String[] preparationParts = parts[4].split(":");
        this.preparation = preparationParts[1];

        String[] cat = parts[1].split(":");
        this.category = Integer.parseInt(cat[1].trim());

        //  vegetables in the recipes
        String[] vegetablesParts = parts[2].split(":");
        String[] vegetableNumbers = vegetablesParts[1].split(",");

        for (String i : vegetableNumbers)
        {
            vegetables.add(Integer.parseInt(i.trim()));
        }


    }

    public String getName(){
        return this.name;
    }

    public String getIngredients(){
        return this.ingredients;
    }

    public int getImage_id(){
        return this.image_id;
    }

    public int getPos(){
        return pos;
    }

    public String getPreparation(){
        return this.preparation;
    }

    /**
     * Returns the internal list itself, so changes made by callers change this recipe.
     */
    public List<Integer> getVegetables(){
        return vegetables;
    }

    public String getImageName(){
        return fileName;
    }

    public void setBrief(String brief){
        this.brief = brief;}

    public String getBrief(){
        return brief;}

    public int getCategory(){
        return category;}
}
