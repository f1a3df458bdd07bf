package com.zendetra.supers.booster.function.clean.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the videos and pictures that the given residues hold, videos first, for the
 * uninstall dialog's picture row.
 */
public class IconListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> paths = new ArrayList<String>();
    private final ArrayList<Integer> types = new ArrayList<Integer>();

    public IconListAdapter(Context context, List<CleanResidueBean> residues) {
        this.context = context;
        for (CleanResidueBean residue : residues) {
            for (String video : residue.getVideoSet()) {
                paths.add(video);
                // Image type 1 makes the loader draw a video frame.
                types.add(1);
            }
        }
        for (CleanResidueBean residue : residues) {
            for (String image : residue.getImageSet()) {
                paths.add(image);
                types.add(0);
            }
        }
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = DrawUtil.dip2px(60.0F);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(2, 2, 2, 2);
        ImageLoader.ImageLoaderBean bean = new ImageLoader.ImageLoaderBean(paths.get(position), view);
        bean.setDrawableId(R.drawable.filebrowser_file);
        bean.setImageType(types.get(position));
        ImageLoader.getInstance(context).displayImage(bean);
        return view;
    }
}
