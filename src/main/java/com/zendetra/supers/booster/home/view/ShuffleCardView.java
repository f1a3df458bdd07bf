/*
 * Drives the shuffle feature on the home page. It finds the guide animation view in the activity
 * and the shuffle icon in the parent, creates a ShufflePresenter bound to itself, and implements
 * the HomeViewActions callbacks by setting the icon's click listener, visibility and top image.
 * The guide view is torn down either by the fade started in refresh, through GuideFadeListener, or
 * directly by onSceneStop. Both paths null the field, so isVisible reports false afterwards.
 */
package com.zendetra.supers.booster.home.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.SceneListener;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.function.shuffle.model.ShuffleState;
import com.zendetra.supers.booster.function.shuffle.view.ShuffleGuideAnimView;
import com.zendetra.supers.booster.function.shuffle.view.ShuffleIconView;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.presenter.ShufflePresenter;
import com.zendetra.supers.booster.message.MessageManager;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;

public class ShuffleCardView extends BasePage implements SceneListener, HomeViewActions {
	private ShuffleIconView shuffleIcon;
	/**
	 * Package-private so that GuideFadeListener can stop, hide and clear it; null means the guide
	 * has already been removed.
	 */
	ShuffleGuideAnimView guideAnimView;
	
	private HomeActivity homeActivity;

	private ShufflePresenter presenter;

	public ShuffleCardView(HomeContext controller, View parent) {
		super(controller);
		homeActivity = getController().getActivity();
		// Looked up in the whole activity, not in parent, and the cast assumes that id belongs to
		// a ShuffleGuideAnimView.
		guideAnimView = (ShuffleGuideAnimView) homeActivity.findViewById(R.id.home_shuffle_strong);

		shuffleIcon = (ShuffleIconView) parent
				.findViewById(R.id.home_page_title_icon_shuffle);

		presenter = new ShufflePresenter(controller, this);
		initState();
	}
	
	private void initState() {
		DataSync.getInstance().isEnabled();
	}

	@Override
	public boolean isVisible() {
		return guideAnimView != null && guideAnimView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void addIconItem(int state, View.OnClickListener listener) {
		shuffleIcon.setOnClickListener(listener);
		shuffleIcon.setVisibility(state);
		initState();
	}

	@Override
	public void addButton(int index, int visibility, View.OnClickListener listener) {
		// Index 1 sets the icon directly; any other index goes through addIconItem, which makes
		// the same two calls.
		if(index == 1) {
			shuffleIcon.setOnClickListener(listener);
			shuffleIcon.setVisibility(visibility);
		} else {
			addIconItem(visibility, listener);
		}
		initState();
	}

	@Override
	public void addTextItem(int index, int mode, String value) {
		// For index 1, mode is used as a drawable resource id for the icon's top image, and value
		// is ignored.
		if (index == 1) {
			// scene text
			shuffleIcon.getTopImageView().setImageResource(mode);
		} else if (index == 2) {
			// message
			try {
				ImageLoader imageLoader = ImageLoader.getInstance(homeActivity.getApplicationContext());
				// value is resolved by MessageManager into a path that the ImageLoader loads into
				// the top image. If any step throws, the exception is printed and the visibility
				// calls after it are skipped.
				String path = MessageManager.getInstance().resolveResourcePath(value);
				imageLoader.displayImage(path, shuffleIcon.getTopImageView());
				shuffleIcon.getTopImageView().setVisibility(View.VISIBLE);
				shuffleIcon.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		initState();
	}

	@Override
	public void addShuffleItem(ShuffleState state, int count, int mb, String info) {
		if (state.getMode() == 1) {
			if (state.getIndex() == 0) {
			} else if (state.getIndex() == 1) {
			}
		} else if (state.getMode() == 1) {
		}
	}

	@Override
	public void showDialog() {
		hideDialog();
		presenter.startShuffleService();
	}

	@Override
	public void hideDialog() {
	}

	/**
	 * Fades from half opacity to fully transparent over 300 ms, slowing toward the end.
	 */
	public AlphaAnimation createFadeAnimation() {
		AlphaAnimation fadeAnimation = new AlphaAnimation(0.5f, 0.0f);
		fadeAnimation.setDuration(300);
		fadeAnimation.setInterpolator(new DecelerateInterpolator());
		return fadeAnimation;
	}

	@Override
	public void refresh() {
		if (guideAnimView != null) {
			AlphaAnimation anim = createFadeAnimation();
			// GuideFadeListener hides the guide view and clears the field when this fade ends.
			anim.setAnimationListener(new GuideFadeListener(this));
			guideAnimView.startAnimation(anim);
		}
	}

	@Override
	public void onSceneStart() {
	}

	@Override
	public void onSceneStop() {
		// Same teardown as GuideFadeListener; whichever runs first clears the field, and the other
		// then finds null and does nothing.
		if (guideAnimView != null) {
			guideAnimView.stopAnimation();
			guideAnimView.setVisibility(View.GONE);
			guideAnimView = null;
		}
	}
}
