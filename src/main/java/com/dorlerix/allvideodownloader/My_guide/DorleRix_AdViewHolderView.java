package com.dorlerix.allvideodownloader.My_guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlerix.allvideodownloader.R;

/** Holder of one promoted app (layout adview_listitem_exit): its icon and its name. */
public class DorleRix_AdViewHolderView extends RecyclerView.ViewHolder {
    public ImageView appicon;
    public TextView appname;

    public DorleRix_AdViewHolderView(View itemView) {
        super(itemView);
        // Looked up once per holder, so binding a row only sets content; each is null if the
        // layout lacks that id.
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
    }
}
