/*
 * Feeds a RecyclerView from a mixed list: each VegetableItem becomes an inflated row with image,
 * name and favourite mark, and each native ad becomes a TextView with its headline. objects keeps
 * the full list and shown is what is displayed. getItemViewType, onBindViewHolder and getItemCount
 * all read shown, so they always agree. The filter builds a new subset from objects, and
 * publishing it replaces shown and redraws every row.
 */
package com.obrirex.vegetablesvitamins;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the shared list: a VegetableItem shows its image, name and favourite mark and opens its
 * detail; a native ad shows its headline.
 */
public class VegetablesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable
{
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int ITEM = 0, AD = 1;

    Activity activity;
    ArrayList<Object> objects;
    /**
     * The rows shown: objects itself, or the items that match the search.
     */
    List<Object> shown;
    VegetType vegetType;

    public VegetablesAdapter(Activity activity, ArrayList<Object> objects, VegetType vegetType)
    {
        this.activity = activity;
        this.objects = objects;
        // shown starts as the very list in objects, and it stays that list until a filter result
        // replaces it.
        this.shown = objects;
        this.vegetType = vegetType;
    }

    public void setType(VegetType vegetType)
    {
        // Only stores the type; rows that are already bound are not redrawn.
        this.vegetType = vegetType;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Any object that is not a VegetableItem gets the ad type.
        return shown.get(position) instanceof VegetableItem ? ITEM : AD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // An ad row is a bare TextView built in code, with no layout.
        View view = viewType == ITEM
                ? LayoutInflater.from(activity).inflate(R.layout.row_vegetable, parent, false)
                : new TextView(activity);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the row views
        // are looked up by id on each bind instead of being kept in the holder.
        return new RecyclerView.ViewHolder(view)
        {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        Object object = shown.get(position);
        // Ads are recognised by their class, and their headline goes into the TextView made for
        // the AD type.
        if (object instanceof UnifiedNativeAd)
        {
            ((TextView) holder.itemView).setText(((UnifiedNativeAd) object).getHeadline());
            return;
        }

        // final so the click listener below can capture it.
        final VegetableItem item = (VegetableItem) object;
        ((ImageView) holder.itemView.findViewById(R.id.image)).setImageResource(item.getImageId());
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(item.getName());
        ((ImageView) holder.itemView.findViewById(R.id.favorite)).setImageResource(item.isFavorito()
                ? R.drawable.ic_baseline_favorite_24 : R.drawable.ic_baseline_favorite_border_24);
        // The listener is set again on every bind, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The item's own type is passed, not the adapter's vegetType, so in a list with
                // mixed types, such as the favourites, each detail opens with its own type.
                DetailActivity.launch(activity, item, item.getVegetType());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return shown.size();
    }

    /**
     * Keeps the items whose name contains the query, ignoring case; an empty query shows every row.
     */
    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence query)
            {
                // An empty query gives back objects itself, so shown returns to the full list with
                // its ads.
                List<Object> found = objects;
                if (query.length() > 0)
                {
                    found = new ArrayList<>();
                    for (Object object : objects)
                    {
                        // Ads never match, so a non-empty query shows items only. Both sides are
                        // lower-cased, so "PEP" finds "Red pepper".
                        if (object instanceof VegetableItem && ((VegetableItem) object).getName()
                                .toLowerCase().contains(query.toString().toLowerCase()))
                            found.add(object);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results)
            {
                // Replaces the displayed list as a whole and redraws every row, without sending
                // per-row change events.
                shown = (List<Object>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
