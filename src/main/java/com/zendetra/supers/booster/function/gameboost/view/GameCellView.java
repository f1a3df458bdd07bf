package com.zendetra.supers.booster.function.gameboost.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.gameboost.accel.GameBoostHelper;
import com.zendetra.supers.booster.function.gameboost.accel.GameBoostManager;
import com.zendetra.supers.booster.function.gameboost.activity.AddToGameActivity;
import com.zendetra.supers.booster.function.gameboost.event.GameEditEvent;
import com.zendetra.supers.booster.function.gameboost.model.BoostTarget;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

/**
 * A game of the box: a tap boosts memory and launches it, a long press enters edit mode, where the
 * badge removes it. Without a game the cell is the "add game" cell.
 */
public class GameCellView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    final GameBoostItem gameInfo;
    private final int boxType;

    GameCellView(Context context, GameBoostItem game, int state, int boxType) {
        super(context);
        this.gameInfo = game;
        this.boxType = boxType;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = DrawUtil.dip2px(56);

        FrameLayout iconFrame = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setSingleLine();
        label.setGravity(Gravity.CENTER);
        if (game == null) {
            icon.setImageResource(R.drawable.game_accel_add);
            label.setText(R.string.game_accel_sec_add_game);
        } else {
            IconLoader.getInstance().displayImage(game.packageName, icon);
            label.setText(game.label);
            if (state == 2) {
                ImageView remove = new ImageView(context);
                remove.setImageResource(R.drawable.apkmanager_delete);
                remove.setOnClickListener(new GameCellClickListener(this));
                int badge = DrawUtil.dip2px(20);
                iconFrame.addView(remove, new FrameLayout.LayoutParams(badge, badge, Gravity.TOP | Gravity.END));
            }
        }
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (state != 2) {
            setOnClickListener(this);
            if (game != null) {
                setOnLongClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (gameInfo == null) {
            // The rows are inflated with the application context, which starts activities only in
            // a task of their own.
            Intent intent = new Intent(context, AddToGameActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // The boost page plays the reveal over the screen from this cell, which needs the overlay
        // permission; without it the game is boosted and launched at once.
        boolean overlay = Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
        if (boxType == 1 && overlay) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            BoostTarget target = new BoostTarget(gameInfo.packageName,
                    location[0] + getWidth() / 2f, location[1] + getHeight() / 2f);
            GameBoostManager.getInstance(context.getApplicationContext()).start(target);
        } else {
            GameBoostHelper.getInstance().start(context, gameInfo);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        BCleanerApplication.postEvent(new GameEditEvent(true));
        return true;
    }
}
