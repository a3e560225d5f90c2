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

    private Activity championsMainActivity;
    private LayoutInflater layoutInflater = null;
    private ArrayList arrayList;
    public Resources resources;

    MyAdapterChanged(Activity act, ArrayList arrayList, Resources resources) {
        this.championsMainActivity = act;
        this.arrayList = arrayList;
        this.resources = resources;
        layoutInflater = (LayoutInflater) this.championsMainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

        View viewAccess = convertView;
        ViewHolder holder;
        if (convertView == null) {
            //Didin't Create
            viewAccess = layoutInflater.inflate(R.layout.singleitem, null);
            holder = new ViewHolder();
            holder.txtView = (TextView) viewAccess.findViewById(R.id.scheduledesc);
            holder.imageView = (ImageView) viewAccess.findViewById(R.id.iconimg);
            viewAccess.setTag(holder);
        } else {
            holder = (ViewHolder) viewAccess.getTag();
        }
        if (arrayList.size() <= 0) {
            holder.txtView.setText("Empty");
        } else {
            DataObj modelVerArr = (DataObj) arrayList.get(position);
            holder.txtView.setText(modelVerArr.getName());
            holder.imageView.setImageResource(R.mipmap.ic_launcher);
            viewAccess.setOnClickListener(new OnItemClickListener(position));
        }
        return viewAccess;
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
            MyMainActivity cust = (MyMainActivity) (championsMainActivity);
            cust.onItemClick(selPos);
        }
    }

    private static class ViewHolder {

        ImageView imageView;
        TextView txtView;
    }
}
