package com.zendetra.supers.booster.function.gameboost.animbox;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.gameboost.accel.GameBoostHelper;
import com.zendetra.supers.booster.function.gameboost.accelanim.GameAccelAnimView;
import com.zendetra.supers.booster.function.gameboost.event.GameItemEvent;
import com.zendetra.supers.booster.function.gameboost.listener.PageScrollListener;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.view.GameAccelAnimScrollView;

/**
 * First page of the animation box: the games fly in as cards; a tapped card boosts and launches
 * its game once its exit animation has ended.
 */
@SuppressLint({"ValidFragment"})
public class GameAnimPresenter extends BaseFragment implements PageScrollListener {
    private GameAccelAnimView animView;

    public GameAnimPresenter(ActivityPresenter presenter) {
        super(presenter);
    }

    public static GameAnimPresenter newInstance(ActivityPresenter presenter) {
        return new GameAnimPresenter(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cards are taller than the screen, so the animation view scrolls inside its own
        // scroll view, which redraws the cards as it moves.
        GameAccelAnimScrollView scrollView = new GameAccelAnimScrollView(getActivity());
        View content = GameAccelAnimView.inflateView(inflater, scrollView, false);
        scrollView.addView(content);
        animView = new GameAccelAnimView(getActivity(), content, scrollView);
        scrollView.setGameAccelViewHolder(animView);
        return scrollView;
    }

    @Override
    public void onDestroy() {
        BCleanerApplication.getEventBus().unregister(this);
        if (animView != null) {
            animView.onDestroy();
        }
        super.onDestroy();
    }

    public void onEventMainThread(GameItemEvent event) {
        GameBoostItem game = event.getGame();
        if (game.componentName != null) {
            // The plus card and the guide cards open the screen for adding games.
            Intent intent = new Intent();
            intent.setComponent(game.componentName);
            startActivity(intent);
        } else if (game.packageName.startsWith("com.zendetra.supers.booster.guide.")) {
            // The text card points at the discovery page.
            GameBoostHelper.getInstance().reportDismiss();
        } else {
            GameBoostHelper.getInstance().start(getActivity(), game);
        }
    }

    @Override
    public void onPageScrolled(float positionOffset, int positionOffsetPixels) {
        // The cards stay where they are while the pager moves; only the tabs follow the offset.
    }

    @Override
    public void requestData() {
        // Back on this page: games added meanwhile get their cards.
        if (animView != null) {
            animView.refresh();
        }
    }
}
