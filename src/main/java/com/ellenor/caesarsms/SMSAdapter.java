/*
 * Backs a list view with message strings, each shown as one SMSView row. setAll swaps in a whole
 * new list and asks the view to redraw. getView fills a recycled row when one is passed, else
 * builds a new one scaled by screen density.
 */
package com.ellenor.caesarsms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class SMSAdapter extends BaseAdapter {
private Context context;
private ArrayList<String> items = new ArrayList<String>();

    public SMSAdapter(Context context) {
        this.context = context;
    }

    public void setAll(ArrayList<String> items) {
        // Keeps the caller's list itself, so its later edits show only after another
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the list is replaced.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled row was made here, so it is null or an SMSView.
        SMSView view = (SMSView) convertView;
        if (view == null)
            view = new SMSView(context, context.getResources().getDisplayMetrics().density);
        view.setData(items.get(position));
        return view;
    }
}
