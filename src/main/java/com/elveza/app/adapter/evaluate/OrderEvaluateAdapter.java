/*
 * Shows a JSON array of reviews as plain text rows, each a TextView built in code rather than from
 * a layout. The array is held as given, and its size sets the row count.
 */
package com.elveza.app.adapter.evaluate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The reviews of a finished order on its detail screen: one row each of {name, stars, content}
 * (the first row is the order's overall rating).
 */
public class OrderEvaluateAdapter extends RecyclerView.Adapter<OrderEvaluateAdapter.Holder> {
    private final JSONArray list;
    private final Context context;

    public OrderEvaluateAdapter(JSONArray list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // The padding is in pixels, so its look depends on screen density.
        text.setPadding(16, 16, 16, 16);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JSONObject item = list.getJSONObject(position);
        // The text is the name, two spaces, the stars and "星", then the content on a new line:
        // name A, stars 4 and no content give "A  4星" and an empty second line.
        holder.text.setText(item.getString("name") + "  " + item.getString("stars") + "星\n"
                + (item.getString("content") == null ? "" : item.getString("content")));
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
