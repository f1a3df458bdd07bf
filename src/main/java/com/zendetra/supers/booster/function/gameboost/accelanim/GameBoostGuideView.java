/*
 * Builds the game-boost guide screen. It inflates a layout with a title bar, a check image, two
 * guide texts, a try button and an animation view, and gives that view a GameAccelAnimScene that
 * starts with no items. 200 ms after construction, a posted ShowAnimationRunnable slides and fades
 * the image and texts in, and text2's animation carries a GuideTextAnimListener. Tapping the try
 * button or calling showBanGuide hides those three views, feeds the guide games into the scene and
 * posts a runnable that, 5 seconds later, replaces the host activity with GameBoostActivity. The
 * owner calls resume and pause to keep the active flag in step, because the showBanGuide path
 * opens the next screen only when active is false.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimController;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.anim.SceneListener;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.ArrayList;

/**
 * Guide view with the game boost animation.
 */
public class GameBoostGuideView extends ContentHolder
        implements View.OnClickListener, SceneListener {
    private CommonTitle titleBar = null;

    // Anim related

    public AnimController animView;

    /**
     * Scene played by animView; it starts with an empty item list and only gets the guide games
     * through setItemsSecondary.
     */
    private GameAccelAnimScene guideScene;

    private ImageView okImage = null;

    private ImageView tryButton = null;

    private TextView text1 = null;

    private TextView text2 = null;

    private TextView tapText = null;

    private boolean clicked = false;

    /**
     * The posted runnables cast this to Activity to start GameBoostActivity and finish the host,
     * so it has to be an Activity instance.
     */
    Context context;

    @SuppressLint("InflateParams")
    public GameBoostGuideView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and installed as this holder's content before any of the
        // findViewById lookups below.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.activity_game_boost_guide, null, false);
        setContentView(layout);

        titleBar = (CommonTitle) findViewById(R.id.game_boost_guide_title);
        titleBar.setTitleName(R.string.game_accel_guide_title);
        okImage = (ImageView) findViewById(R.id.guide_ok_image);
        tryButton = (ImageView) findViewById(R.id.guide_try_btn);
        text1 = (TextView) findViewById(R.id.guide_text_1);
        text2 = (TextView) findViewById(R.id.guide_text_2);
        tapText = (TextView) findViewById(R.id.guide_tap_text);

        guideScene = new GameAccelAnimScene(
                context, new ArrayList<GameBoostItem>(), null, 1);
        animView = (AnimController) findViewById(R.id.game_accel_anim_view);
        animView.setAnimScene(guideScene);

        tryButton.setOnClickListener(this);

        // The entrance animation runs 200 ms later on the main thread instead of directly inside
        // the constructor.
        BCleanerApplication.postToMainThreadDelayed(
                new ShowAnimationRunnable(this), 200);
    }

    /**
     * Makes the image and both texts visible and plays a fresh fade-and-slide set on each,
     * staggered by 60 ms per index: okImage at 0 ms, text1 at 60 ms and text2 at 120 ms. As a
     * result text2 ends last, and it is the one given GuideTextAnimListener.
     */
    final void startAnimations() {
        View[] views = {okImage, text1, text2};
        for (int i = 0; i < views.length; i++) {
            final View view = views[i];
            view.setVisibility(View.VISIBLE);
            AnimationSet anim = createFadeSlideAnimation();
            anim.setStartOffset(60 * i);
            if (view == text2) {
                anim.setAnimationListener(new GuideTextAnimListener(this));
            }
            view.startAnimation(anim);
        }
    }

    /**
     * Returns a new one-second set on each call. The view rises from one parent height below its
     * place (RELATIVE_TO_PARENT 1.0 to 0) while its alpha goes from 0 to 1, and fillAfter keeps
     * the final position and full opacity after it ends.
     */
    private AnimationSet createFadeSlideAnimation() {
        AnimationSet animSet = new AnimationSet(
                context.getApplicationContext(), null);
        Animation translateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0f);
        translateAnim.setDuration(1000);

        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(1000);

        animSet.addAnimation(translateAnim);
        animSet.addAnimation(alphaAnim);
        animSet.setInterpolator(new CubicBezierInterpolator(0, 1, 0, 1));
        animSet.setFillAfter(true);

        return animSet;
    }

    @Override
    public void onSceneStart() {
    }

    @Override
    public void onSceneStop() {
    }

    public void setBackListener(CommonTitle.TitleBackListener listener) {
        titleBar.setOnBackListener(listener);
    }

    /**
     * Only the try button is handled. The scene switch and the delayed hand-off run only when
     * guideScene exists, but both statistics events are reported on every tap of the button.
     */
    @Override
    public void onClick(View v) {
        if (v == tryButton) {
            if (guideScene != null) {
                clicked = true;
                hideViews();

                ArrayList<GameBoostItem> items =
                        (ArrayList<GameBoostItem>) AppComponents.getInstance().getGameBoxManager().getGuideGames();
                guideScene.setItemsSecondary(items);

                // Unlike showBanGuide, this path opens GameBoostActivity whatever the active flag
                // says; it only checks that the host is not finishing.
                BCleanerApplication.postToMainThreadDelayed(
                        new OpenBoostActivityRunnable(this), 5000);
            }

            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "game_fir_cli";
            StatisticsReporter.report(bean);

            StatisticsBean bean1 = StatisticsBean.create();
            bean1.operationId = "game_gf_con";
            StatisticsReporter.report(bean1);
        }
    }

    public void resume() {
        active = true;
    }

    public void pause() {
        active = false;
    }

    /**
     * Does the same view and scene switch as the try button, but posts
     * OpenBoostActivityIfIdleRunnable and reports game_ban_show. It relies on guideScene having
     * been set in the constructor.
     */
    final void showBanGuide() {
        hideViews();

        ArrayList<GameBoostItem> items =
                (ArrayList<GameBoostItem>) AppComponents.getInstance().getGameBoxManager().getGuideGames();
        guideScene.setItemsSecondary(items);

        BCleanerApplication.postToMainThreadDelayed(
                new OpenBoostActivityIfIdleRunnable(this), 5000);

        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "game_ban_show";
        StatisticsReporter.report(bean);
    }

    /**
     * Starts true; pause clears it and resume sets it. OpenBoostActivityIfIdleRunnable reads it,
     * so the showBanGuide hand-off happens only if pause was the later of the two calls when the
     * 5-second delay ends.
     */
    boolean active = true;

    /**
     * Cancels any running or held (fillAfter) entrance animation on the three views, then removes
     * them from layout.
     */
    private void hideViews() {
        View[] views = {okImage, text1, text2};

        for (int i = 0; i < views.length; i++) {
            final View view = views[i];
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

}
