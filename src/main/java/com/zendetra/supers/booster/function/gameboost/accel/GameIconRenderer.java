/*
 * Builds a square launcher-icon bitmap, iconWidth on each side. It paints the background drawable,
 * then icons for up to four items in a 2×2 grid, then a corner badge in the bottom-right whose
 * side is the label-size dimension. Items whose icon cannot be loaded leave their grid cell empty.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.device.Machine;

import java.util.ArrayList;
import java.util.List;

public class GameIconRenderer {

    @SuppressLint("NewApi")
    public static Bitmap createIconBitmap(Context context,List<GameBoostItem> boostItemList){
        float iconWidth = context.getResources().getDimension(R.dimen.launcher_icon_width);
        float labelSize = context.getResources().getDimension(R.dimen.launcher_icon_label);
        int margin = (int) context.getResources().getDimension(R.dimen.launcher_icon_common_margin);
        int cellLength = (int) context.getResources().getDimension(R.dimen.launcher_icon_common_cell_length);
        //获取4个角落rect进行后面绘制
        List<Rect> iconRect = new ArrayList<>();
        // Cells are cellLength squares separated by margin. For example, with margin 4 and cell 20
        // the cells are LT (4,4,24,24), RT (28,4,48,24), LB (4,28,24,48) and RB (28,28,48,48).
        Rect rectLeftTop = new Rect(margin,margin,margin+cellLength,margin+cellLength);
        Rect rectRightTop = new Rect(margin*2+cellLength,margin,margin*2+cellLength*2,margin+cellLength);
        Rect rectLeftBottom = new Rect(margin,margin*2+cellLength,margin+cellLength,margin*2+cellLength*2);
        Rect rectRightBottom = new Rect(margin*2+cellLength,margin*2+cellLength,margin*2+cellLength*2,margin*2+cellLength*2);
        iconRect.add(rectLeftTop);
        iconRect.add(rectRightTop);
        iconRect.add(rectLeftBottom);
        iconRect.add(rectRightBottom);
        Bitmap newBitmap = Bitmap.createBitmap((int) iconWidth, (int) iconWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // Flag value 3 sets Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG on everything
        // drawn, so scaled app icons are smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        Drawable bgDrawable;
        // getDrawable with a theme argument exists only from API 21. Older devices use the
        // one-argument form.
        if (Machine.HAS_SDK_LOLLIPOP){
            bgDrawable = context.getResources().getDrawable(R.drawable.game_boost_icon_background, null);
        }else {
           bgDrawable = context.getResources().getDrawable(R.drawable.game_boost_icon_background);
        }
        //先绘制背景
        bgDrawable.setBounds(0, 0, (int) iconWidth, (int) iconWidth);
        bgDrawable.draw(canvas);
        //游戏图标绘制
        List<GameBoostItem> inBoostPkgList = null;
        int gameIconSize = 0;
        if(boostItemList != null && boostItemList.size() != 0){
            // The list must really be an ArrayList, or this cast throws ClassCastException. A null
            // or empty list leaves gameIconSize at 0, so only the background and badge are drawn.
            inBoostPkgList = (ArrayList<GameBoostItem>) boostItemList;
            // Items beyond the first four are ignored. For example, 6 items draw 4 icons, while 2
            // items fill only the top row (LT, RT), because index i maps to iconRect in the order
            // added above.
            gameIconSize = boostItemList.size() > 4 ? 4 : boostItemList.size();
        }
        for(int i=0;i<gameIconSize;i++){
            Drawable gameRdawable = AppUtils.getIconByPkgname(context,
                    inBoostPkgList.get(i).packageName);
            // A missing icon does not shift later items forward. Item i always lands in cell i.
            if (gameRdawable != null) {
                gameRdawable.setBounds(iconRect.get(i));
                gameRdawable.draw(canvas);
            }
        }
        //添加右下角图标
        Drawable conrnerDrawable;
        if (Machine.HAS_SDK_LOLLIPOP){
            conrnerDrawable = context.getResources().getDrawable(R.drawable.game_boost_icon_corner ,null);
        }else{
            conrnerDrawable = context.getResources().getDrawable(R.drawable.game_boost_icon_corner);
        }
        // For example, iconWidth 48 and labelSize 12 place the badge at (36,36,48,48). It is drawn
        // last, so it covers any icon beneath it.
        conrnerDrawable.setBounds((int)iconWidth - (int)labelSize,(int)iconWidth - (int)labelSize,
                (int) iconWidth,(int) iconWidth);
        conrnerDrawable.draw(canvas);
        return newBitmap;
    }
}
