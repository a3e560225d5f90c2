package com.calbedor.jarasportsnews;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class MyAdapterChanged extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater layoutInflater = null;
    private ArrayList arrayList;
    public Resources resources;

    MyAdapterChanged(Activity act, ArrayList arrayList, Resources resources) {
        this.activity = act;
        this.arrayList = arrayList;
        this.resources = resources;
        layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        if (arrayList.size() <= 0)
            return 1;
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        ViewHolder holder;
        if (convertView == null) {
            //Didin't Create
            rowView = layoutInflater.inflate(R.layout.singleitem, null);
            holder = new ViewHolder();
            holder.txtView = rowView.findViewById(R.id.scheduledesc);
            holder.imageView = rowView.findViewById(R.id.iconimg);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        if (arrayList.size() <= 0) {
            holder.txtView.setText("Empty");
        } else {
            DataObj dataObj = (DataObj) arrayList.get(position);
            holder.txtView.setText(dataObj.getName());
            holder.imageView.setImageResource(R.mipmap.ic_launcher);
            rowView.setOnClickListener(new OnItemClickListener(position));
        }
        return rowView;
    }

    @Override
    public void onClick(View v) {
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int selPos;

        OnItemClickListener(int pos) {
            selPos = pos;
        }

        @Override
        public void onClick(View viewObj) {
            ((MyMainActivity) activity).onItemClick(selPos);
        }
    }

    private static class ViewHolder {

        ImageView imageView;
        TextView txtView;
    }
}
