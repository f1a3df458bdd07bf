/*
 * Drives the ad page shown over a content view. The constructor hides the page with a transparent
 * background, has its AdCardSet prepare ads, and posts a minimum-delay and a maximum-delay check
 * to the main thread. showAdIfReady shows cards at most once, after the commerce ad is marked
 * loaded and the refresh interval has passed since opening. showCards then pulls a bottom and a
 * top card from the set and places them in adsLayout and adsContainer, with timed follow-up tasks.
 * Each delayed task is kept in pendingTasks so onDestroyPage can cancel it before unregistering
 * and releasing the cards.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.AnimatorObject;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.ad.AdsLoadedEvent;
import com.zendetra.supers.booster.event.IntHolder;
import com.zendetra.supers.booster.event.ValueHolder;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSet;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSetTypeB;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSetTypeC;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSetVariable;
import com.zendetra.supers.booster.function.functionad.view.curtain.NoAdCard;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.ColorUtils;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdPage extends ContentHolder {

    static final String TAG = FunctionAdPage.class.getSimpleName();

    /**
     * Construction time in milliseconds; showAdIfReady measures elapsed time from here.
     */
    private final long openTime;

    private AdCardView2 firstCard;
    private AdCardView2 secondCard;

    private AdsLayout adsLayout;

    private FrameLayout adsContainer;

    private final AdCardSet adSpec;

    /**
     * True when the bottom card came from cache; such cards skip the wrap-content height reset and
     * the setSlot offset.
     */
    private boolean secondCardIsCache;

    private Context context;

    private int backgroundColor;

    /**
     * Target of ObjectAnimator's "backgroundColorAlpha" property, which resolves to
     * setBackgroundColorAlpha by reflection.
     */
    private final BackgroundAnimatorObj backgroundAnimator = new BackgroundAnimatorObj();

    /**
     * Holds every runnable posted with a delay, so onDestroyPage can remove each one from the main
     * thread.
     */
    final List<Runnable> pendingTasks = new ArrayList<Runnable>();

    private class BackgroundAnimatorObj implements AnimatorObject {

        public void setBackgroundColorAlpha(int alpha) {
            // Called with 0 at construction and animated from 0 to 255 by fadeInBackground.
            int bgColor = ColorUtils.setColorAlpha(backgroundColor, alpha);
            getContentView().setBackgroundColor(bgColor);
        }
    }

    /**
     * Set in showCards; ValueHolder or IntHolder events with the same value hide adsLayout. Before
     * showCards it is 0, so an event carrying 0 also hides it.
     */
    private int positionId;
    private boolean cardsShown = false;

    /**
     * Reset to false here; showAdIfReady does nothing until it becomes true.
     */
    boolean commerceAdLoaded = false;

    private boolean isCleanCard = false;
    private boolean isCommerceCard = false;

    public FunctionAdPage(Context context, View content, AdCardSet adSpec) {
        Loger.d(TAG, "FunctionAdPage: " + this.hashCode());
        // TypeB and TypeC sets count as clean cards and a variable set in mode 2 as a commerce
        // card; both flags select the delays used below.
        if (adSpec instanceof AdCardSetTypeB || adSpec instanceof AdCardSetTypeC) {
            isCleanCard = true;
        }
        if (adSpec instanceof AdCardSetVariable && ((AdCardSetVariable) adSpec).mode == 2) {
            isCommerceCard = true;
        }
        // Registering the page itself lets the bus deliver the two onEventMainThread overloads.
        BCleanerApplication.getEventBus().register(cardEventListener);
        BCleanerApplication.getEventBus().register(this);
        setContentView(content);
        this.context = context;
        adsContainer = (FrameLayout) findViewById(R.id.function_ads_layout);
        adsLayout = (AdsLayout) findViewById(R.id.ads_layout);
        this.adSpec = adSpec;
        this.adSpec.prepareAds();
        openTime = System.currentTimeMillis();
        cardsShown = false;
        commerceAdLoaded = false;
        backgroundAnimator.setBackgroundColorAlpha(0);
        // Remains invisible unless showCards finds at least one usable card.
        setVisibility(View.INVISIBLE);
        ColorStatusBarUtil.appendStatusBarTopPadding(content);

        MinDelayCheckTask minDelayCheckTask = new MinDelayCheckTask(this);
        pendingTasks.add(minDelayCheckTask);
        // The minimum check runs after the refresh interval and the maximum check after the show
        // duration, both chosen by the two flags.
        BCleanerApplication.postToMainThreadDelayed(minDelayCheckTask, adSpec.getRefreshInterval(isCleanCard, isCommerceCard));

        MaxDelayCheckTask maxDelayCheckTask = new MaxDelayCheckTask(this);
        pendingTasks.add(maxDelayCheckTask);
        BCleanerApplication.postToMainThreadDelayed(maxDelayCheckTask, adSpec.getShowDuration(isCleanCard, isCommerceCard));
    }

    /**
     * Field initializers run before the constructor body, so this listener is already non-null
     * when the constructor registers it.
     */
    private final MainEventListener<AdsLoadedEvent> cardEventListener = new BoxedAdFinishListener(this);

    public void onEventMainThread(ValueHolder holder) {
        if ((positionId == holder.value) && adsLayout != null) {
            adsLayout.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(IntHolder holder) {
        if ((positionId == holder.value) && adsLayout != null) {
            adsLayout.setVisibility(View.GONE);
        }
    }

    final void showAdIfReady() {
        // Three guards in order: cards already shown, commerce ad not loaded, too soon after
        // opening. Each returns quietly and leaves showing to a later call.
        if (cardsShown) {
            Loger.d(TAG, "has show cards");
            return;
        }

        if (!commerceAdLoaded) {
            Loger.d(TAG, "commerce Ad not load");
            return;
        }

        // With a 3000 ms interval, a call 2000 ms after opening returns here and a call at 3500 ms
        // proceeds.
        if (System.currentTimeMillis() - openTime < adSpec.getRefreshInterval(isCleanCard, isCommerceCard)) {
            Loger.d(TAG, "it is too fast to show ad");
            return;
        }
        showCards();
    }

    final void fadeInBackground() {
        // Fades the page from transparent to the full backgroundColor over 600 ms.
        ObjectAnimator anim = ObjectAnimator.ofInt(backgroundAnimator, "backgroundColorAlpha", new int[]{0, 255});
        anim.setDuration(600);
        anim.start();
    }

    private void showCards() {

        Loger.d(TAG, "showCards");

        // Set before anything else, so any later showAdIfReady call stops at the first guard.
        cardsShown = true;
        adSpec.reload();
        // firstCard is the set's bottom card and secondCard its top card.
        firstCard = adSpec.getBottomCard();
        secondCard = adSpec.getTopCard();
        secondCardIsCache = adSpec.isBottomFromCache();
        positionId = adSpec.getPositionId();

        // A bottom card counts only as an AdCardView or CurtainBannerAdCard; any other type is
        // treated as absent.
        boolean hasFirstCard = firstCard != null &&
                (AdCardView.class.isInstance(firstCard) || CurtainBannerAdCard.class.isInstance(firstCard));

        boolean hasSecondCard = secondCard != null;
        if (hasSecondCard) {
            // The top card's tint becomes the color that fadeInBackground animates.
            backgroundColor = secondCard.getTintColor();
        }

        if (hasFirstCard || hasSecondCard) {
            setVisibility(View.VISIBLE);
        }
        // Both cards: the bottom one shows at once, a refresh task runs at 4.5 s and a show task
        // at 5 s. Bottom only: it shows with no follow-up tasks. Top only: the background fades in
        // and a hide task runs at 500 ms. Neither: the page stays invisible.
        if (hasFirstCard && hasSecondCard) {
            showFirstCard(true, 0);
            PageRefreshTask pageRefreshTask = new PageRefreshTask(this);
            pendingTasks.add(pageRefreshTask);
            BCleanerApplication.postToMainThreadDelayed(pageRefreshTask, 4500);

            ShowCardsTask showCardsTask = new ShowCardsTask(this);
            pendingTasks.add(showCardsTask);
            BCleanerApplication.postToMainThreadDelayed(showCardsTask, 5000);
        } else if (hasFirstCard) {
            showFirstCard(false, 0);
        } else if (hasSecondCard) {

            fadeInBackground();
            HideCardsTask hideCardsTask = new HideCardsTask(this);
            pendingTasks.add(hideCardsTask);
            BCleanerApplication.postToMainThreadDelayed(hideCardsTask, 500);
        }
    }

    public boolean canDismiss() {
        return false;
    }

    public void hideAdsLayout() {
        if (adsLayout.getVisibility() == View.VISIBLE) {
            adsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * translucent is forwarded as the AdCardView content visibility; tip reaches only a NoAdCard,
     * and showCards passes 0.
     */
    private void showFirstCard(boolean translucent, int tip) {
        if (firstCard != null) {
            if (firstCard instanceof AdCardView) {
                ((AdCardView) firstCard).setContentVisible(translucent);
            }
            adsLayout.setVisibility(View.VISIBLE);
            // Non-cache cards get a wrap-content layout height and are offset by the curve height
            // through setSlot.
            if (!secondCardIsCache) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adsLayout.getLayoutParams();
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                adsLayout.requestLayout();
                firstCard.setSlot(adsLayout.getLeftTopY());
            }
            // Order matters: inflate into adsLayout, attach the content view, call onHide (for an
            // AdCardView this records the ad display), then start the reveal.
            firstCard.onInflate(adsLayout);
            adsLayout.addView(firstCard.getContentView());
            firstCard.onHide();
            adsLayout.animateReveal();

            if (firstCard instanceof NoAdCard) {
                ((NoAdCard) firstCard).setTipsText(tip);
            }
        }
    }

    /**
     * overlap selects a margin tied to adsLayout's height; otherwise a fixed 96 dp bottom margin
     * is used.
     */
    final void showSecondCard(boolean overlap) {
        if (secondCard != null) {
            if (!secondCardIsCache) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adsLayout.getLayoutParams();
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                adsLayout.requestLayout();
            }
            FrameLayout.LayoutParams params
                    = (FrameLayout.LayoutParams) adsContainer.getLayoutParams();

            // Starts from the container's current margin, which overlap with a cache card leaves
            // unchanged.
            int bottomMargin = params.bottomMargin;

            if (overlap) {
                if (!secondCardIsCache) {
                    int topYPadding = adsLayout.getLeftTopY();
                    // Integer division: a curve height of 250 gives 2, so a 600 px layout yields a
                    // 598 px margin.
                    bottomMargin = adsLayout.getHeight() - topYPadding / 100;
                }
            } else {
                // 96 dp converted to pixels, for example 288 px at density 3.0.
                bottomMargin = (int) (context.getResources().getDisplayMetrics().density * 96);
            }

            params.bottomMargin = bottomMargin;
            adsContainer.requestLayout();

            if (!secondCardIsCache) {
                secondCard.setSlot(adsLayout.getLeftTopY());
            }
            secondCard.onInflate(adsContainer);
            // Index 0 puts the top card beneath the container's existing children, which then draw
            // over it.
            adsContainer.addView(secondCard.getContentView(), 0);
            secondCard.onHide();
        }
    }

    /**
     * Can run before showCards, which is why both cards are null-checked.
     */
    public void onDestroyPage() {
        Loger.d(TAG, "FunctionAdPage->onDestroy " + this.hashCode());
        BCleanerApplication.getEventBus().unregister(cardEventListener);
        BCleanerApplication.getEventBus().unregister(this);

        // Removing every pending task keeps delayed checks and card steps from running on a
        // destroyed page.
        for (Runnable task : pendingTasks) {
            BCleanerApplication.removeFromMainThread(task);
        }
        if (firstCard != null) {
            // For AdCardView and the clean finish cards, onShow unregisters their bus listeners.
            firstCard.onShow();
        }
        if (secondCard != null) {
            secondCard.onShow();
        }
        adSpec.releaseCards();
    }
}
