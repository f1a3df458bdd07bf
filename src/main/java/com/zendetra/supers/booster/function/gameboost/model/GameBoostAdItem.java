package com.zendetra.supers.booster.function.gameboost.model;

import com.zendetra.supers.booster.ad.nativead.AdResult;
import com.zendetra.supers.booster.ad.nativead.PubNativeAd;
import com.facebook.ads.NativeAd;

/**
 * Wraps one native ad from either source. Each constructor sets only its own ad object, and
 * isPubAd tells which one is present.
 */
public class GameBoostAdItem {
	PubNativeAd pubNativeAd;
	NativeAd fbNativeAd;
	AdResult adResult;
	String title;
	String body;
	String cta;
	String buttonText;
	/**
	 * The loaded, impressed, expanded and selected flags all start false and change only through
	 * their setters, where one exists.
	 */
	boolean loaded = false;
	boolean impressed = false;
	boolean expanded = false;
	boolean selected = false;
	boolean pubAd = false;
	int rank;
	private boolean hidden;
	private boolean shown;
	// Cover and icon downloads: the flags keep a row from starting a second download, the paths
	// point at the saved files in the ad cache.
	private boolean coverLoading;
	private boolean coverSaved;
	private String coverPath;
	private int dominantColor;
	private boolean loadFailed;
	private boolean iconRequested;
	private boolean iconSaved;
	private String iconPath;

	/**
	 * pubAd becomes true only through this constructor.
	 */
	public GameBoostAdItem(PubNativeAd pubNativeAd) {
		this.pubNativeAd = pubNativeAd;
		this.pubAd = true;
	}

	public GameBoostAdItem(NativeAd fbNativeAd) {
		this.fbNativeAd = fbNativeAd;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getButtonText() {
		return buttonText;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public String getCta() {
		return cta;
	}

	public NativeAd getFbNativeAd() {
		return fbNativeAd;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isImpressed() {
		return impressed;
	}

	public void setImpressed(boolean impressed) {
		this.impressed = impressed;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public boolean isPubAd() {
		return pubAd;
	}

	public PubNativeAd getPubNativeAd() {
		return pubNativeAd;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public void setAdResult(AdResult adResult) {
		this.adResult = adResult;
	}

	/**
	 * An item with neither ad object; the list only ever receives online ads.
	 */
	public boolean isOffline() {
		return !pubAd && fbNativeAd == null;
	}

	/**
	 * The cover image of whichever ad the item holds, or "" when it has none.
	 */
	public String getImageUrl() {
		if (pubAd) {
			return pubNativeAd.getImageUrl();
		}
		if (fbNativeAd != null && fbNativeAd.getAdCoverImage() != null) {
			return fbNativeAd.getAdCoverImage().getUrl();
		}
		return "";
	}

	/**
	 * True while the cover downloads and once it is saved, so it is fetched only once.
	 */
	public boolean isCoverLoaded() {
		return coverLoading || coverSaved;
	}

	public void setCoverLoading(boolean coverLoading) {
		this.coverLoading = coverLoading;
	}

	public void setCoverSaved(boolean coverSaved) {
		this.coverSaved = coverSaved;
	}

	/**
	 * A saved cover has its dominant colour, so the row can be drawn as a coloured banner.
	 */
	public boolean isColorBanner() {
		return coverSaved;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public int getDominantColor() {
		return dominantColor;
	}

	public void setDominantColor(int dominantColor) {
		this.dominantColor = dominantColor;
	}

	public boolean isLoadFailed() {
		return loadFailed;
	}

	public void setLoadFailed(boolean loadFailed) {
		this.loadFailed = loadFailed;
	}

	public boolean isIconRequested() {
		return iconRequested;
	}

	public void setIconRequested(boolean iconRequested) {
		this.iconRequested = iconRequested;
	}

	public boolean isIconSaved() {
		return iconSaved;
	}

	public void setIconSaved(boolean iconSaved) {
		this.iconSaved = iconSaved;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
}
