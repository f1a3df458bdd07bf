/*
 * Builds and drives the search panel of the float window: a keyword box over a grid that shows
 * either rotating batches of hot words or live search suggestions. createView must run first,
 * because it creates the adapter, the views and the default search engine. The listeners in this
 * package then read these through the package-private fields hotWords, adapter, searchEdit and
 * searchEngines. Typing sends suggestion requests whose results replace hotWords, clearing the
 * text restores a hot word batch, and every search goes through openSearch. The batch position is
 * stored in SettingsCache, so a new panel resumes at the following batch.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.floatwindow.FloatWindowManager;
import com.zendetra.supers.booster.floatwindow.search.SearchEngineUrls;
import com.zendetra.supers.booster.floatwindow.search.model.HotWord;
import com.zendetra.supers.booster.floatwindow.search.model.SearchEngine;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.NetworkImageUtil;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HotWordSearchView implements View.OnClickListener, Releasable {
    /**
     * Fallback hot words, used when fewer than three cached ones are loaded; the 27 entries make
     * five full batches of five and a sixth of two that wraps around to the start.
     */
    private static final String[] HOT_WORDS = {"mesothelioma","culinary art school","school online","dui lawyer phoenix","online mba degrees","annuity buyout","online MBA","mesothelioma lawyer","psychology online","car donations","college online",
                "pogo com free games","viagra","donate vehicles","lawyer dui","ecommerce web hosts","online mbas","tax relief help","auto accident claims",
                "vehicle donations","irs tax attorneys","car insurance policy","car auto insurance","refinancing mortgage","irs lawyer","auto home insurance","online stock trades"};
    private Context context;
    private LayoutInflater inflater;
    private RelativeLayout searchBox;
    private GridView gridView;
    HotWordAdapter adapter;
    private RelativeLayout searchButton;
    EditText searchEdit;
    /**
     * The list the grid adapter holds; it is only cleared and refilled in place, so the adapter
     * always sees the current contents.
     */
    List<HotWord> hotWords = new ArrayList<HotWord>();
    /**
     * Source for hot word batches: the cached words, or HOT_WORDS when fewer than three are
     * cached.
     */
    private List<HotWord> suggestions = new ArrayList<HotWord>();
    /**
     * Only index 0 is read; createView adds a Google default with id -1, and
     * SuggestionJsonListener swaps in the first configured engine.
     */
    List<SearchEngine> searchEngines = new ArrayList<SearchEngine>();
    /**
     * Parse target for suggestion responses before they are copied into hotWords.
     */
    List<HotWord> suggestionWords = new ArrayList<HotWord>();
    private SettingsCache prefs;
    /**
     * Batch counter: batch n starts at suggestions index n * 5, and the value is persisted under
     * hot_word_batch_index.
     */
    private int batchIndex = 0;
    private int batchOffset = 0;
    private boolean watchText = true;

    public HotWordSearchView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        prefs = AppComponents.getInstance().getSettingsCache();
        // Resume the rotation from the batch saved by the previous panel.
        batchIndex = prefs.getInt("hot_word_batch_index", 0);
    }

    public View createView() {
        View contentView = inflater.inflate(R.layout.hot_word_search_layout,null);
        searchBox = (RelativeLayout) contentView.findViewById(R.id.hot_word_search_box);
        gridView = (GridView) contentView.findViewById(R.id.hot_word_search_gridview);
        // The adapter gets hotWords itself, not a copy, so later in-place changes followed by
        // notifyDataSetChanged redraw the grid.
        adapter = new HotWordAdapter(context,hotWords);
        gridView.setAdapter(adapter);
        searchButton = (RelativeLayout) contentView.findViewById(R.id.hot_word_search_btn);
        searchButton.setOnClickListener(this);
        searchEdit = (EditText) contentView.findViewById(R.id.hot_word_search_keyword);
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        if(watchText)
        {
            SearchTextWatcher textWatcher = new SearchTextWatcher(this);
            searchEdit.addTextChangedListener(textWatcher);
        }
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        gridView.setOnItemClickListener(new HotWordItemClickListener(this));
        suggestions = HotWord.loadCachedHotWords();
        // Fewer than three cached hot words fall back to the built-in list; both branches then
        // show one batch.
        if(suggestions.size() < 3){
            suggestions = defaultHotWords();
            refreshHotWords(hotWords);
            adapter.notifyDataSetChanged();
        } else {
            refreshHotWords(hotWords);
            adapter.notifyDataSetChanged();
        }
        // The default engine is added first so that searches work before, or without, a reply to
        // the engine config request.
        String searchEngineUrl = SearchEngineUrls.buildUrl(context);
        SearchEngine defaultSearchEngine = new SearchEngine();
        defaultSearchEngine.setUrl("https://www.google.com/search?q=");
        defaultSearchEngine.setId(Long.valueOf(-1));
        searchEngines.add(defaultSearchEngine);
        // On success SuggestionJsonListener replaces the default with the first parsed engine; on
        // an error the default stays.
        NetworkUtil.requestJsonArray(searchEngineUrl, new SuggestionJsonListener(this));
        fadeInView();
        Loger.d("jdoe", "热词搜索展现击统计");
        StatisticsBean statisticsBean = StatisticsBean.create();
        statisticsBean.operationId = "hot_sea_show";
        StatisticsReporter.report(statisticsBean);
        return contentView;
    }

    private void hideKeyboard() {
        // The soft keyboard is hidden only when the box has focus, using the edit text's window
        // token.
        if(searchEdit.isFocused()) {
            View inputView = searchEdit;
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    /**
     * Shows the search box with a 1200 ms fade that stays at full opacity; the adapter holds back
     * the first grid items by 1500 ms so they follow it.
     */
    private void fadeInView() {
        AlphaAnimation alphaAni = new AlphaAnimation(0f,1f);
        alphaAni.setDuration(1200);
        alphaAni.setFillAfter(true);
        searchBox.setVisibility(View.VISIBLE);
        searchBox.startAnimation(alphaAni);
    }

    /**
     * Wraps each HOT_WORDS string in a HotWord with no url, so these entries never match the next
     * batch check.
     */
    private List<HotWord> defaultHotWords() {
        List<HotWord> defaultList = new ArrayList<HotWord>();
        for (String keyword:HOT_WORDS) {
            HotWord tempHotWord = new HotWord();
            tempHotWord.setKeyword(keyword);
            defaultList.add(tempHotWord);
        }
        return defaultList;
    }

    /**
     * Fills the list with the next batch of five hot words, wrapping around to the
     * start of the source list, and appends the "next batch" entry.
     */
    void refreshHotWords(List<HotWord> targetList) {
        int startIndex = 0;
        int cycleCount = 0;
        if (targetList == null) {
            targetList = new ArrayList<HotWord>();
        }
        targetList.clear();
        // Example with 27 words: batch 5 starts at 25 and adds 25 and 26, then index 27 throws and
        // the fill loop appends 0, 1 and 2. batchIndex becomes 6, and on the next call the start
        // of 30 resets to 0.
        startIndex = batchIndex * 5;
        // A start past the end resets to the first batch, so the rotation wraps instead of
        // stopping.
        if(startIndex >= suggestions.size()){
            batchIndex = 0;
            startIndex = 0;
        }
        for (int i = startIndex;i < startIndex + 5;i++) {
            try {
                targetList.add(suggestions.get(i));
            } catch (IndexOutOfBoundsException e) {
                while (targetList.size() < 5) {
                    targetList.add(suggestions.get(cycleCount));
                    cycleCount++;
                }
                break;
            }
        }
        // Appended last as the sixth cell; its "next_batch" url is what the click listener and the
        // adapter test for.
        HotWord nextBatch = new HotWord();
        nextBatch.setKeyword(context.getString(R.string.hot_word_search_next_batch));
        nextBatch.setUrl("next_batch");
        targetList.add(nextBatch);
        // Saved after every refresh, so each new panel and each "next batch" tap shows a different
        // batch.
        batchIndex++;
        prefs.putInt("hot_word_batch_index", batchIndex);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // Search button: reports a manual search with the engine id as remark, then searches
            // the typed text with engine 0.
            case R.id.hot_word_search_btn:{
                Loger.d("jdoe", "手动搜索统计");
                StatisticsBean statisticsBean = StatisticsBean.create();
                statisticsBean.operationId = "hot_sea_man";
                statisticsBean.remark = searchEngines.get(0).getId() + "";
                StatisticsReporter.report(statisticsBean);
                openSearch(searchEdit.getText().toString(), searchEngines.get(0).getUrl());
                break;
            }
        }
    }

    /**
     * An empty keyword only hides the keyboard and keeps the window open. Otherwise the window
     * closes and the URL-encoded keyword is appended to the base URL.
     */
    void openSearch(String keyWord, String searchBaseUrl) {
        hideKeyboard();
        if (!keyWord.equals("")) {
            FloatWindowManager.removeSearchView(context);
            // URLEncoder.encode without a charset uses the platform default encoding.
            AppUtils.openLinkSafe(this.context, searchBaseUrl + URLEncoder.encode(keyWord));
        }
    }

    /**
     * Asks Google's completion service for suggestions on the typed text. Each call first cancels
     * any queued or running request with the same tag, so only the newest text can update the
     * grid.
     */
    void fetchSuggestions(String keyword) {
        NetworkImageUtil.sQueue.cancelAll("get_suggestion_word");
        Loger.e("jdoe", URLEncoder.encode(keyword));
        try {
            // If UTF-8 encoding throws, the raw keyword goes into the URL.
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String suggestionGetUrl = "https://google.com/complete/search?q=" + keyword +
                "&output=toolbar";
        com.android.volley.Response.Listener listerner  = new SuggestionResponseListener(this);
        com.android.volley.Response.ErrorListener errorListener = new SuggestionErrorListener(this);
        // Method 0 is Volley's GET; replies go to SuggestionResponseListener and failures go to
        // SuggestionErrorListener.
        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(0,
                suggestionGetUrl, listerner,errorListener);
        stringRequest.setShouldCache(false);
        stringRequest.setTag("get_suggestion_word");
        Loger.d("jdoe", "get suggestion word");
        // The first attempt gets 400 ms; the single retry gets 400 + 400 × 1.0 = 800 ms, after
        // which the error listener fires.
        com.android.volley.DefaultRetryPolicy defaultRetryPolicy = new com.android.volley.DefaultRetryPolicy(
                400,1,1.0f);
        stringRequest.setRetryPolicy(defaultRetryPolicy);
        NetworkImageUtil.sQueue.add(stringRequest);
    }

    /**
     * Fills list with at most six keywords, taken in document order from the data attribute of
     * each suggestion element. Returns true when parsing reaches the end or the six-word limit,
     * and false when the parser or the stream fails. The list is cleared first, so a failure can
     * leave it partly filled.
     */
    boolean parseSuggestions(String XMLSuggestions,List<HotWord> list) {
        boolean result = false;
        if(list == null){
            list = new ArrayList<HotWord>();
        }
        list.clear();
        XmlPullParserFactory factory = null;
        XmlPullParser parser = null;
        try {
            factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
            InputStream is = new ByteArrayInputStream(XMLSuggestions.getBytes("UTF-8"));
            int wordIndex = 0;
            if(is != null) {
                // A null encoding lets the parser work out the encoding from the bytes.
                parser.setInput(is, null);
                int eventType = parser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = null;
                    if(wordIndex >= 6) {
                        break;
                    }
                    // getName is null on text events, but the switch only uses it on end tags.
                    name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.END_TAG:
                            if (name.equals("suggestion")) {
                                Loger.d("jdoe", "sugg w: " + parser.getAttributeValue(null, "data"));
                                HotWord newSuggestion = new HotWord();
                                newSuggestion.setKeyword(parser.getAttributeValue(null, "data"));
                                list.add(newSuggestion);
                                wordIndex++;
                            }
                            break;
                    }
                    eventType = parser.next();
                }
                result = true;
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void release() {

    }


    /**
     * Grid adapter over the hotWords list; each view is hidden when created and revealed later by
     * a GridItemAnimationStarter.
     */
    class HotWordAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<HotWord> items;
        private int animatedCount = 0;
        private Context context;
        HotWordAdapter(Context context, List<HotWord> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Placeholder values; this adapter reads items from its own list.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, so every bind also gets a fresh enter
            // animation.
            View rootView = inflater.inflate(R.layout.hot_word_search_grid_item,parent,false);
            TextView hotTextView = (TextView) rootView.findViewById(R.id.hot_word_search_grid_item_hot_wrod);
            hotTextView.setText(items.get(position).getKeyword());
            ImageView fireIcon = (ImageView) rootView.findViewById(R.id.hot_word_search_grid_item_fire_icon);
            // The next batch cell gets its own icon; positions 0 and 1 get a red tint and all
            // other positions an orange one.
            if(hotWords.get(position).getUrl() != null && items.get(position).getUrl().equals("next_batch")) {
                fireIcon.setImageResource(R.drawable.hot_word_search_next_batch);
            } else if(position < 2){
                fireIcon.setColorFilter(Color.parseColor("#f16363"));
            } else {
                fireIcon.setColorFilter(Color.parseColor("#eba85d"));
            }
            AnimationSet animationSet = createItemAnimation();
            GridItemAnimationStarter runnable = new GridItemAnimationStarter(this, rootView,animationSet);
            // items appear row by row; the first six wait for the search box to fade in
            long delay = (0 + position / 2) * 160;
            // Example: position 3 waits 1 * 160 = 160 ms, or 1660 ms if it is among the first six
            // views this adapter creates. The count spans the adapter's whole life, so later
            // refreshes animate without the extra wait.
            if(animatedCount < 6) {
                delay += 1500;
                animatedCount++;
            }
            BCleanerApplication.postToMainThreadDelayed(runnable,delay);
            // The cell stays hidden until the posted runnable starts its animation, so it does not
            // show before it slides in.
            rootView.setVisibility(View.INVISIBLE);
            return rootView;
        }

        /**
         * Slides the item up from one parent height below its place while it fades in, both over
         * 600 ms; fillAfter keeps the final state.
         */
        private AnimationSet createItemAnimation() {
            AnimationSet animationSet = new AnimationSet(context,null);
            Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,
                    0,Animation.RELATIVE_TO_PARENT,1f,Animation.RELATIVE_TO_PARENT,0);
            translateAnimation.setDuration(600);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
            alphaAnimation.setDuration(600);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setInterpolator(new CubicBezierInterpolator(0,1,0,1));
            animationSet.setFillAfter(true);
            return animationSet;
        }
    }

}
