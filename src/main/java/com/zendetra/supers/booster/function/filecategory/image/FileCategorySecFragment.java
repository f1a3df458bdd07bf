/*
 * Shows a storage breakdown screen: a header with used and total storage text, a rounded used
 * percentage, a five-segment ring chart and a colour legend, above a list of storage categories
 * drawn by the inner adapter. onActivityCreated creates a StorageScanManager, hands its category
 * list to the adapter and starts a scan. Scan progress arrives as bus events: FileCategoryMarker
 * re-renders the rows and header text, and ListMarker fills the ring once. A CleanCategoryResult
 * event only raises a flag, and the next onResume acts on it by asking the manager to refresh. The
 * adapter picks one of four row layouts from each item's display style.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.event.CleanCategoryResult;
import com.zendetra.supers.booster.function.filecategory.event.FileCategoryMarker;
import com.zendetra.supers.booster.function.filecategory.event.ListMarker;
import com.zendetra.supers.booster.function.filecategory.deepclean.common.view.CommonDeepCleanItemView;
import com.zendetra.supers.booster.function.filecategory.deepclean.common.view.CommonDeepCleanView;
import com.zendetra.supers.booster.function.filecategory.deepclean.facebook.FacebookItem;
import com.zendetra.supers.booster.function.filecategory.deepclean.whatsapp.WhatsAppItem;
import com.zendetra.supers.booster.function.filecategory.summary.CategoryItem;
import com.zendetra.supers.booster.function.filecategory.summary.FacebookCategoryItem;
import com.zendetra.supers.booster.function.filecategory.summary.FileCategoryModel;
import com.zendetra.supers.booster.function.filecategory.summary.PictureCategoryItem;
import com.zendetra.supers.booster.function.filecategory.summary.StorageScanManager;
import com.zendetra.supers.booster.function.filecategory.view.FileCategoryItemProcessView;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.CustomColorCircleView;
import com.zendetra.supers.booster.view.CustomStorageCircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the title bar's back callback, so the back arrow ends up in onBack and closes this
 * fragment.
 */
public class FileCategorySecFragment extends BaseFragment implements CommonTitle.TitleBackListener {

    private ListView listView = null;
    private StorageScanManager categoryManager = null;
    /**
     * Assigned once in onActivityCreated from the manager and never reassigned here; the adapter
     * reads this field on every call and treats null as an empty list.
     */
    private List<CategoryItem> categoryItems = null;
    private FileCategorySecFragment.CategoryAdapter adapter = null;

    private CustomStorageCircleView storageCircle;
    TextView proportionText;
    private TextView totalInfoText;
    private View circleLayout;
    private RelativeLayout headerView = null;
    /**
     * Raised by a CleanCategoryResult event and cleared in onResume after the refresh call, so
     * several results arriving before one resume cause a single refresh.
     */
    private boolean needsRefresh = false;
    /**
     * Guards updateChart: the ring gets real ratios and animates on the first ListMarker event
     * only, and later events leave it unchanged.
     */
    private boolean chartReady = false;
    private TextView[] colorTexts = null;
    private ImageLoader imageLoader = null;
    /**
     * Bound to this fragment in onActivityCreated and unbound in onDestroy, so the two calls must
     * stay paired.
     */
    private IconLoader iconLoader = null;
    private CommonTitle titleBar = null;

    private List<View> pendingViews = new ArrayList<>();
    private boolean resumed = false;

    /**
     * ARGB colours for the ring segments and legend dots; index i colours the i-th value passed to
     * the ring and the legend entry labelled INSTRUCTION_RES_IDS[i], so both arrays must keep the
     * same order and length of five.
     */
    private final static int[] COLORS = new int[]{
            0xFF31A4FF,
            0xFF9DC167,
            0xFFFFA800,
            0xFFA978EB,
            0xFFDCD8CF
    };

    /**
     * Legend label resources, in the same order as COLORS; the two legend loops in onViewCreated
     * index both arrays with the same i.
     */
    private final static int[] INSTRUCTION_RES_IDS = new int[]{
            R.string.filecategory_sec_bar_instuction_pic,
            R.string.filecategory_sec_bar_instuction_app,
            R.string.filecategory_sec_bar_instuction_video,
            R.string.filecategory_sec_bar_instuction_music,
            R.string.filecategory_sec_bar_instuction_other
    };



    /**
     * Registers on the event bus before any view exists, paired with the unregister in onDestroy;
     * cleanAll on the CleanManager singleton runs once for each creation of this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BCleanerApplication.getEventBus().register(this);
        // Runs before the scan started in onActivityCreated.
        CleanManager.getInstance(getActivity()).cleanAll();
    }

    /**
     * Inflates without attaching; the fragment machinery adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filecategory_sec_layout, container, false);
    }

    /**
     * Builds the title bar and the list header. The header is inflated against the list only to
     * get matching layout params; it is attached later by addHeaderView in onActivityCreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        titleBar = (CommonTitle) findViewById(R.id.file_category_sec_common_title);
        titleBar.setTitleName(R.string.storage_main_act_title);
        titleBar.setOnBackListener(this);
        titleBar.setBackgroundColor(0xFF5D4CA8);
        titleBar.setBackGroundTransparent();

        listView = (ListView) findViewById(R.id.file_category_sec_list);
        headerView = (RelativeLayout) inflater.inflate(R.layout.fragment_filecategory_sec_list_header, listView, false);
        headerView.setBackgroundColor(0xFF5D4CA8);
        proportionText = (TextView)headerView.findViewById(R.id.file_category_sec_list_header_proportion_tv);
        totalInfoText = (TextView) headerView.findViewById(R.id.file_category_sec_list_header_total_info_tv);
        circleLayout = headerView.findViewById(R.id.file_category_sec_list_header_circle_layout);
        storageCircle = (CustomStorageCircleView) headerView.findViewById(R.id.file_category_sec_list_header_circle_view);
        // Starts the ring with five zero ratios, so it draws empty until updateChart supplies real
        // ratios after the scan's ListMarker event.
        storageCircle.setData(COLORS.length, COLORS, new float[]{0f, 0f, 0f, 0f, 0f});

        //最下方颜色说明块
        LinearLayout colorLayout = (LinearLayout) headerView.findViewById(R.id.file_category_sec_list_header_bottom_color_layout_1);
        colorTexts = new TextView[COLORS.length];
        // The first legend row holds entries 0 to 2. Each entry is inflated with its row as parent
        // for layout params, not attached, then added by hand.
        for (int i = 0; i < 3; i++) {
            RelativeLayout colorTextItem = (RelativeLayout) inflater.inflate(R.layout.fragment_filecategory_sec_list_header_colortext, colorLayout, false);
            CustomColorCircleView colorCircleView = (CustomColorCircleView) colorTextItem.findViewById(R.id.fragment_filecategory_sec_list_header_colortext_color);
            colorCircleView.setCircleColor(COLORS[i]);
            TextView text = (TextView) colorTextItem.findViewById(R.id.fragment_filecategory_sec_list_header_colortext_text);
            text.setText(INSTRUCTION_RES_IDS[i]);
            colorLayout.addView(colorTextItem);
            colorTexts[i] = text;
        }

        // The second legend row holds entries 3 and 4, using the same COLORS and
        // INSTRUCTION_RES_IDS indexes as the first loop continued.
        LinearLayout colorLayout2 = (LinearLayout) headerView.findViewById(R.id.file_category_sec_list_header_bottom_color_layout_2);
        colorTexts = new TextView[COLORS.length];
        for (int i = 3; i < 5; i++) {
            RelativeLayout colorTextItem = (RelativeLayout) inflater.inflate(R.layout.fragment_filecategory_sec_list_header_colortext, colorLayout2, false);
            CustomColorCircleView colorCircleView = (CustomColorCircleView) colorTextItem.findViewById(R.id.fragment_filecategory_sec_list_header_colortext_color);
            colorCircleView.setCircleColor(COLORS[i]);
            TextView text = (TextView) colorTextItem.findViewById(R.id.fragment_filecategory_sec_list_header_colortext_text);
            text.setText(INSTRUCTION_RES_IDS[i]);
            colorLayout2.addView(colorTextItem);
            colorTexts[i] = text;
        }

    }

    /**
     * Order matters here: the manager is created before the header text is read from it, the
     * header is added before the adapter is set, and the scan starts last.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        categoryManager = new StorageScanManager(getActivity());
        imageLoader = ImageLoader.getInstance(getActivity());
        // ensureInitSingleton must run before getInstance so the singleton exists; the binding
        // made next is undone in onDestroy.
        IconLoader.ensureInitSingleton(getActivity());
        iconLoader = IconLoader.getInstance();//use to bind back servicer
        iconLoader.bindServicer(this);

        // The string resource takes used text and total text as its two format arguments, in that
        // order.
        totalInfoText.setText(getString(R.string.filecategory_sec_header_top_text, categoryManager.getUsedStorageText(), categoryManager.getTotalStorageText()));
        // Math.round on a double gives a long; for example a used ratio of 0.7349 becomes 73.49
        // and rounds to 73, while 0.7351 becomes 73.51 and rounds to 74.
        percentage = Math.round(categoryManager.getUsedRatio() * 100.0);
        proportionText.setText(percentage+"");

        // Must stay before setAdapter, since ListView before API 19 throws when a header is added
        // after an adapter is set.
        listView.addHeaderView(headerView);
        categoryItems = categoryManager.getCategoryItems();
        // The adapter reads categoryItems, which is assigned on the line above, so that assignment
        // must come first.
        adapter = new FileCategorySecFragment.CategoryAdapter(getActivity());
        listView.setAdapter(adapter);

        // Started after the adapter exists, so FileCategoryMarker events caused by the scan find a
        // non-null adapter to notify.
        categoryManager.startScan();
    }
    /**
     * Used storage in whole percent; written in onActivityCreated and on every FileCategoryMarker
     * event, and read in onResume to decide whether to run the counter animation.
     */
    long percentage = 0;

    /**
     * First call passes the manager's current ratios with the five colours and animates the
     * segments; since chartReady then stays true, later changes in the ratios are not redrawn
     * here.
     */
    private void updateChart() {
        if (!chartReady) {
            storageCircle.setData(COLORS.length, COLORS, categoryManager.getCategoryRatios());
            storageCircle.animateSegments();
            chartReady = true;
        }
    }

    /**
     * Named by the bus's onEventMainThread convention, so the ListMarker arrives on the main
     * thread that the ring's view calls need.
     */
    public void onEventMainThread(ListMarker listMarker) {
        updateChart();
    }

    /**
     * Re-renders rows and header on each FileCategoryMarker event. The null checks cover an event
     * arriving before onActivityCreated has set the adapter, the header text and the manager.
     */
    public void onEventMainThread(FileCategoryMarker e) {
        if (Loger.DEBUG) {
            Loger.d("FileCategorySecFragment", "onEventMainThread()");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Recomputes the header text from the manager each time, so the used and total values
        // follow the scan as it runs.
        if (totalInfoText != null && categoryManager != null) {
            totalInfoText.setText(getString(R.string.filecategory_sec_header_top_text, categoryManager.getUsedStorageText(), categoryManager.getTotalStorageText()));
            // This uses the same rounding as onActivityCreated, and updates both the label and
            // the percentage field.
            long  ratio = Math.round(categoryManager.getUsedRatio() * 100.0);
            percentage = ratio;
            if(proportionText!=null){
                proportionText.setText(ratio+"");
            }
        }
    }

    /**
     * Defers the refresh to onResume instead of refreshing here; the flag stays raised until then.
     */
    public void onEventMainThread(CleanCategoryResult result) {
        needsRefresh = true;
    }

    /**
     * TitleBackListener callback from the title bar set up in onViewCreated.
     */
    @Override
    public void onBack() {
        finishFragment();
    }

    /**
     * Runs the counter animation on every resume, including returns from other screens, not only
     * the first one.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (needsRefresh) {
            // categoryManager is assigned in onActivityCreated, which runs before the first
            // onResume, so it is set by the time the flag can be acted on.
            categoryManager.refreshCategories();
            needsRefresh = false;
        }
        // percentage is set in onActivityCreated and refreshed by the event handler along with the
        // text, so this check uses the latest value. For example, a used ratio of
        // 0.004 rounds to 0 and skips the animation, while 0.456 gives 46 and runs it.
        if(percentage>0){
            // Animates a fraction from 0 to 1 over 1000 ms with deceleration, using the
            // nineoldandroids ValueAnimator; each frame goes to a CounterAnimatorListener that
            // holds this fragment.
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0, 1f });
            animator.setDuration(1000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new CounterAnimatorListener(this));
            animator.start();
        }
        Loger.i("tom","storage....onResume.");
    }

    /**
     * Undoes the setup from onCreate and onActivityCreated: the icon loader binding, the bus
     * registration and the manager's own registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IconLoader.getInstance().unbindServicer(this);
        // After this line no bus handler here is called, so none of them can touch views of a
        // destroyed fragment.
        BCleanerApplication.getEventBus().unregister(this);
        categoryManager.unregister();
    }

    /**
     * Reads the fragment's categoryItems directly. Each item's display style picks one of four
     * bind methods, and each bind method keeps its looked-up views in a holder stored as the row's
     * tag.
     */
    class CategoryAdapter extends BaseAdapter {
        /**
         * Lets TagClickListener reach the fragment through the adapter.
         */
        final FileCategorySecFragment outer = FileCategorySecFragment.this;
        private LayoutInflater inflater = null;
        /**
         * One listener instance shared by every clickable area in every row; each clickable view
         * gets its row's holder as tag before the listener is attached, so the clicked view
         * carries that holder.
         */
        private View.OnClickListener clickListener = new TagClickListener(this);

        public CategoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so getView is never called with a null list.
            return categoryItems != null ? categoryItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return categoryItems != null ? categoryItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across changes to the list.
            return categoryItems != null ? position : 0;
        }

        /**
         * Four types must cover every value getDisplayStyle returns, 0 to 3; ListView requires
         * getItemViewType to stay below this count.
         */
        @Override
        public int getViewTypeCount() {
            return categoryItems != null ? 4 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // ListView recycles a row only into a later row of the same type, which is what lets
            // each bind method cast getTag() to its own holder class.
            return categoryItems != null ? categoryItems.get(position).getDisplayStyle() : super.getItemViewType(position);
        }

        /**
         * Dispatches on the type from getItemViewType; a type outside 0 to 3 matches no branch,
         * and convertView is returned as it came.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryItem item = categoryItems.get(position);
            int itemViewType = getItemViewType(position);
            View result = convertView;
            // 0: default, 1: picture, 2: WhatsApp, 3: Facebook
            if (itemViewType == 0) {
                result = bindCategoryItem(result, parent, item);
            } else if (itemViewType == 1) {
                result = bindPictureItem(result, parent, item);
            } else if (itemViewType == 2) {
                result = bindWhatsAppItem(result, parent, item);
            } else if (itemViewType == 3) {
                result = bindFacebookItem(result, parent, item);
            }
            return result;
        }

        /**
         * Inflates and looks up views only when there is no recycled row; otherwise it takes the
         * holder from the tag and rebinds every field, so nothing from the row's earlier item is
         * left shown.
         */
        private View bindCategoryItem(View convertView, ViewGroup parent, final CategoryItem item) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_filecategory_sec_list_item, parent, false);
                holder = new ItemViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.filecategory_sec_item_left_icon);
                holder.title = (TextView) convertView.findViewById(R.id.filecategory_sec_item_left_title);
                holder.occupySizeText = (TextView) convertView.findViewById(R.id.filecategory_sec_item_left_occupy_size);
                holder.countText = (TextView) convertView.findViewById(R.id.filecategory_sec_item_middle_count_text);
                holder.unitText = (TextView) convertView.findViewById(R.id.filecategory_sec_item_middle_unit_text);
                holder.instructionText = (TextView) convertView.findViewById(R.id.filecategory_sec_item_middle_instruction_text);
                holder.rightButton = (ImageView) convertView.findViewById(R.id.filecategory_sec_item_right_btn);
                holder.falseIcon = (ImageView) convertView.findViewById(R.id.filecategory_sec_item_left_icon_false);
                holder.middleLayout = (RelativeLayout) convertView.findViewById(R.id.filecategory_sec_item_middle);
                holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.filecategory_sec_item_right);
                holder.processView = (FileCategoryItemProcessView) convertView.findViewById(R.id.filecategory_sec_item_loading);
                holder.clickWrapper = (RelativeLayout) convertView.findViewById(R.id.filecategory_sec_item_click_wrapper);

                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // Set on every bind, because a recycled row moves to a different item.
            holder.item = item;
            holder.icon.setImageResource(item.getBannerIcon());
            holder.title.setText(item.getTitle());
            holder.falseIcon.setImageResource(item.getCircleIcon());

            // The total size is formatted and shown through toFullString.
            FileSizeFormatter.FileSize size = FileSizeFormatter.formatFileSize(item.getTotalSize());
            holder.occupySizeText.setText(size.toFullString());

            long selectedSize = item.getSelectedSize();
            holder.countText.setText(String.valueOf(selectedSize));
            // The unit depends on selectedSize: 2 or more uses getSelectedCount, while 0 or 1 uses
            // getCheckedCount; for example a selectedSize of 1 takes getCheckedCount.
            if (selectedSize > 1) {
                holder.unitText.setText(item.getSelectedCount());
            } else {
                holder.unitText.setText(item.getCheckedCount());
            }

            // Any exception while setting the instruction text is swallowed, and the view keeps
            // whatever text it showed before.
            try {
                holder.instructionText.setText(item.getItemCount());
            } catch (Exception  ignored) {}

            //set the item's on Click listener and the wrapper's tag
            holder.clickWrapper.setTag(holder);
            // Three states. When isSelectable is true the row shows the loading view with no
            // content and no click. Otherwise a selectedSize of 0 or less shows the empty view
            // with no click. A positive size shows the content and is clickable with the pressed
            // selector.
            if (item.isSelectable()) {
                holder.middleLayout.setVisibility(View.INVISIBLE);
                holder.rightLayout.setVisibility(View.INVISIBLE);
                holder.processView.setProcess(FileCategoryItemProcessView.PROCESS_LOADING);
                // The listener is cleared explicitly because a recycled row may still carry it
                // from a clickable item.
                holder.clickWrapper.setOnClickListener(null);
                holder.clickWrapper.setBackgroundColor(0xFFFFFFFF);
            } else {
                if (selectedSize <= 0) {
                    holder.middleLayout.setVisibility(View.INVISIBLE);
                    holder.rightLayout.setVisibility(View.INVISIBLE);
                    holder.processView.setProcess(FileCategoryItemProcessView.PROCESS_EMPTY);
                    holder.clickWrapper.setOnClickListener(null);
                    holder.clickWrapper.setBackgroundColor(0xFFFFFFFF);
                } else {
                    holder.middleLayout.setVisibility(View.VISIBLE);
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    holder.processView.setProcess(FileCategoryItemProcessView.PROCESS_GONE);
                    holder.clickWrapper.setOnClickListener(clickListener);
                    holder.clickWrapper.setBackgroundResource(R.drawable.filcategory_sec_item_bg_selector);
                }
            }
            return convertView;
        }

        /**
         * The cast requires every item with display style 1 to be a PictureCategoryItem.
         */
        private View bindPictureItem(View convertView, ViewGroup parent, final CategoryItem item) {

            PictureCategoryItem pictureItem = (PictureCategoryItem) item;
            PictureViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_filecategory_sec_list_item_picture, parent, false);
                holder = new PictureViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.filecategory_sec_item_picture_left_icon);
                holder.title = (TextView) convertView.findViewById(R.id.filecategory_sec_item_picture_left_title);
                holder.occupySizeText = (TextView) convertView.findViewById(R.id.filecategory_sec_item_picture_left_occupy_size);
                holder.duplicateSizeText = (TextView) convertView.findViewById(R.id.filecategory_sec_item_picture_middle_count_text);
                holder.duplicateUnitText = (TextView) convertView.findViewById(R.id.filecategory_sec_item_picture_middle_unit_text);
                holder.countText = (TextView) convertView.findViewById(R.id.filecategory_sec_item_picture_bottom_box_count_text);
                holder.unitText = (TextView) convertView.findViewById(R.id.filecategory_sec_item_picture_bottom_box_unit_text);
                holder.rightButton = (ImageView) convertView.findViewById(R.id.filecategory_sec_item_picture_bottom_box_right_btn);
                // Looks up the same view id as countText, so bottomCountText and countText refer
                // to the same TextView.
                holder.bottomCountText = (TextView) convertView.findViewById(R.id.filecategory_sec_item_picture_bottom_box_count_text);
                holder.rightButtonText = (TextView) convertView.findViewById(R.id.filecategory_sec_item_picture_right_btn);
                // Three preview slots; the loop further down reads getPreviewNames()[i] for each
                // slot, so that array needs at least three entries.
                holder.bitmaps[0] = (ImageView) convertView.findViewById(R.id.filecategory_sec_item_picture_middle_bitmap1);
                holder.bitmaps[1] = (ImageView) convertView.findViewById(R.id.filecategory_sec_item_picture_middle_bitmap2);
                holder.bitmaps[2] = (ImageView) convertView.findViewById(R.id.filecategory_sec_item_picture_middle_bitmap3);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.filecategory_sec_item_picture_container);
                holder.bottomContainer = (RelativeLayout) convertView.findViewById(R.id.filecategory_sec_item_picture_bottom_container);
                holder.middleLayout = (RelativeLayout) convertView.findViewById(R.id.filecategory_sec_item_picture_middle);
                holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.filecategory_sec_item_picture_right);
                holder.processView = (FileCategoryItemProcessView) convertView.findViewById(R.id.filecategory_sec_item_picture_loading);
                holder.rightLoadLayout = (RelativeLayout) convertView.findViewById(R.id.filecategory_sec_item_picture_right_load);
                holder.middleTextContainer = (LinearLayout) convertView.findViewById(R.id.filecategory_sec_item_picture_middle_text_container);
                holder.bottomBox = (RelativeLayout) convertView.findViewById(R.id.filecategory_sec_item_picture_bottom_box);
                holder.clickWrapper = (RelativeLayout) convertView.findViewById(R.id.filecategory_sec_item_picture_click_wrapper);

                convertView.setTag(holder);
            } else {
                holder = (PictureViewHolder) convertView.getTag();
            }
            holder.item = pictureItem;

            holder.icon.setImageResource(pictureItem.getBannerIcon());
            holder.title.setText(pictureItem.getTitle());
            FileSizeFormatter.FileSize size = FileSizeFormatter.formatFileSize(pictureItem.getTotalSize());
            holder.occupySizeText.setText(size.toFullString());

            long selectedSize = pictureItem.getSelectedSize();
            holder.countText.setText(String.valueOf(selectedSize));
            // Same unit rule as the default row: a selectedSize of 2 or more uses
            // getSelectedCount, otherwise getCheckedCount.
            if (selectedSize > 1) {
                holder.unitText.setText(pictureItem.getSelectedCount());
            } else {
                holder.unitText.setText(pictureItem.getCheckedCount());
            }

            // Duplicate size and unit fill the middle text block, which only shows in the two
            // states where duplicateCount is positive.
            FileSizeFormatter.FileSize duplicatesize = FileSizeFormatter.formatFileSize(pictureItem.getDuplicateSize());
            holder.duplicateSizeText.setText(duplicatesize.toFullString());
            holder.duplicateUnitText.setText(pictureItem.getDuplicateUnit());

            // Each slot i shows preview name i through the shared imageLoader, and each slot's
            // visibility is set on every bind, so recycled rows show no stale thumbnails.
            for (int i = 0; i < holder.bitmaps.length; i++) {
                String previewName = pictureItem.getPreviewNames()[i];
                if (!TextUtils.isEmpty(previewName)) {
                    imageLoader.displayImage(pictureItem.getPreviewNames()[i], holder.bitmaps[i]);
                    holder.bitmaps[i].setVisibility(View.VISIBLE);
                } else {
                    // 有空白占位
                    holder.bitmaps[i].setVisibility(View.INVISIBLE);
                }
            }

            // set the item's on click listener and the wrapper's tag
            holder.clickWrapper.setTag(holder);
            // Four states from isDuplicateEnabled and duplicateCount. Enabled with no duplicates
            // shows loading. Enabled with duplicates shows the middle text vertically centred and
            // the right load area, without a click. Disabled with none shows the duplicate empty
            // text. Disabled with duplicates shows middle and right content and is clickable.
            if (pictureItem.isDuplicateEnabled()) {
                if (pictureItem.getDuplicateCount() <= 0) {
                    holder.middleLayout.setVisibility(View.INVISIBLE);
                    holder.rightLayout.setVisibility(View.INVISIBLE);
                    holder.rightLoadLayout.setVisibility(View.INVISIBLE);
                    holder.processView.setProcess(FileCategoryItemProcessView.PROCESS_LOADING);
                    holder.clickWrapper.setOnClickListener(null);
                    holder.clickWrapper.setBackgroundColor(0xFFFFFFFF);
                } else {
                    holder.middleLayout.setVisibility(View.VISIBLE);
                    holder.rightLayout.setVisibility(View.INVISIBLE);
                    holder.rightLoadLayout.setVisibility(View.VISIBLE);
                    holder.processView.setProcess(FileCategoryItemProcessView.PROCESS_GONE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.middleTextContainer.getLayoutParams();
                    // The layout params object stays with the recycled view, so the centring rule
                    // added here persists until it is removed.
                    lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    holder.middleTextContainer.setLayoutParams(lp);
                    holder.clickWrapper.setOnClickListener(null);
                    holder.clickWrapper.setBackgroundColor(0xFFFFFFFF);
                }
            } else {
                if (pictureItem.getDuplicateCount() <= 0) {
                    holder.middleLayout.setVisibility(View.INVISIBLE);
                    holder.rightLayout.setVisibility(View.INVISIBLE);
                    holder.rightLoadLayout.setVisibility(View.INVISIBLE);
                    holder.processView.setEmptyText(R.string.filecategory_sec_list_item_empty_text_duplicate);
                    holder.processView.setProcess(FileCategoryItemProcessView.PROCESS_EMPTY);
                    holder.clickWrapper.setOnClickListener(null);
                    holder.clickWrapper.setBackgroundColor(0xFFFFFFFF);
                } else {
                    holder.middleLayout.setVisibility(View.VISIBLE);
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    holder.rightLoadLayout.setVisibility(View.INVISIBLE);
                    holder.processView.setProcess(FileCategoryItemProcessView.PROCESS_GONE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.middleTextContainer.getLayoutParams();
                    // addRule with 0 removes CENTER_VERTICAL, which a recycled row may still carry
                    // from the enabled branch; setLayoutParams makes the change take effect.
                    lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    holder.middleTextContainer.setLayoutParams(lp);
                    holder.clickWrapper.setOnClickListener(clickListener);
                    holder.clickWrapper.setBackgroundResource(R.drawable.filcategory_sec_item_bg_selector);
                }
            }

            // The bottom box is a second click target on the same row, with the same holder as
            // tag; whether it is clickable depends only on isSelectable, not on the duplicate
            // state.
            holder.bottomBox.setTag(holder);
            if (pictureItem.isSelectable()) {
                // Since bottomCountText is the same view as countText, this also hides the
                // selected-size count set above.
                holder.bottomCountText.setVisibility(View.INVISIBLE);
                holder.bottomBox.setOnClickListener(null);
            } else {
                holder.bottomCountText.setVisibility(View.VISIBLE);
                holder.bottomBox.setOnClickListener(clickListener);
            }
            return convertView;
        }

        /**
         * Uses the shared deep-clean layout. The item must be a FileCategoryModel whose display
         * category list holds at least three entries.
         */
        private View bindWhatsAppItem(View convertView, ViewGroup parent, final CategoryItem item) {
            WhatsAppViewHolder mHolder = null;
            View result = null;
            if (convertView == null) {
                result = inflater.inflate(R.layout.common_deep_clean_item_view_layout, parent, false);
                mHolder = new WhatsAppViewHolder();
                mHolder.leftIcon = (ImageView) result.findViewById(R.id.common_deep_clean_item_view_left_icon);
                mHolder.leftTitle = (TextView) result.findViewById(R.id.common_deep_clean_item_view_left_title);
                mHolder.leftSizeText = (TextView) result.findViewById(R.id.common_deep_clean_item_view_left_occupy_size);
                mHolder.clickArea = result.findViewById(R.id.common_deep_clean_item_view_click_wrapper);
                mHolder.falseIcon = (ImageView) result.findViewById(R.id.filecategory_sec_item_left_icon_false);
                mHolder.model = (FileCategoryModel) item;
                mHolder.contentOne = (CommonDeepCleanItemView) result.findViewById(R.id.common_deep_clean_item_view_middle_content_one);
                mHolder.contentTwo = (CommonDeepCleanItemView) result.findViewById(R.id.common_deep_clean_item_view_middle_content_two);
                mHolder.contentThree = (CommonDeepCleanItemView) result.findViewById(R.id.common_deep_clean_item_view_middle_content_three);

                result.setTag(mHolder);
            } else {
                result = convertView;
                mHolder = (WhatsAppViewHolder) result.getTag();
            }
            // Takes the app name from CacheManager when it exists and has loaded, and otherwise
            // from AppUtils; both look it up by the item's path.
            String appName = CacheManager.getInstance() != null && CacheManager.getInstance().isLoaded() ? CacheManager.getInstance().getAppName(((FileCategoryModel) item).getPath()) : AppUtils.getAppName(getActivity(), ((FileCategoryModel) item).getPath());
            mHolder.falseIcon.setImageResource(item.getCircleIcon());
            mHolder.leftTitle.setText(appName);
            FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(item.getTotalSize());
            mHolder.leftSizeText.setText(fileSize.toFullString());

            WhatsAppItem whatsAppItem;
            // The first three display categories fill the three content slots in order, each given
            // its count, size and level.
            ArrayList<WhatsAppItem> whatsAppItems = ((FileCategoryModel) item).getDisplayCategories();
            whatsAppItem = whatsAppItems.get(0);
            mHolder.contentOne.bind(whatsAppItem.getCount(), whatsAppItem.getSize(), whatsAppItem.getLevel());
            whatsAppItem = whatsAppItems.get(1);
            mHolder.contentTwo.bind(whatsAppItem.getCount(), whatsAppItem.getSize(), whatsAppItem.getLevel());
            whatsAppItem = whatsAppItems.get(2);
            mHolder.contentThree.bind(whatsAppItem.getCount(), whatsAppItem.getSize(), whatsAppItem.getLevel());

            mHolder.clickArea.setTag(mHolder);

            mHolder.leftIcon.setImageResource(R.drawable.storage_new_whatsapp);

            // The inflated root is cast to CommonDeepCleanView, so the layout's root must be that
            // view. When isSelectable is true it shows scanning; otherwise scan done with the
            // category count and the shared click listener.
            if (item.isSelectable()) {
                ((CommonDeepCleanView)result).setScanning();
            } else {
                ((CommonDeepCleanView)result).setScanDone(((FileCategoryModel) item).getCategoryCount(), clickListener);
            }


            return result;
        }

        /**
         * Same structure as the WhatsApp row. The name is looked up by resolvePackageName, the
         * three slots take getItems entries 0 to 2, and getNonEmptyGroupCount is passed when the
         * scan is done.
         */
        private View bindFacebookItem(View convertView, ViewGroup parent, final CategoryItem item) {
            FacebookViewHolder mHolder = null;
            View result = null;
            if (convertView == null) {
                result = inflater.inflate(R.layout.common_deep_clean_item_view_layout, parent, false);
                mHolder = new FacebookViewHolder();
                mHolder.leftIcon = (ImageView) result.findViewById(R.id.common_deep_clean_item_view_left_icon);
                mHolder.leftTitle = (TextView) result.findViewById(R.id.common_deep_clean_item_view_left_title);
                mHolder.falseIcon = (ImageView) result.findViewById(R.id.filecategory_sec_item_left_icon_false);
                mHolder.leftSizeText = (TextView) result.findViewById(R.id.common_deep_clean_item_view_left_occupy_size);
                mHolder.clickArea = result.findViewById(R.id.common_deep_clean_item_view_click_wrapper);
                mHolder.model = (FacebookCategoryItem) item;
                mHolder.contentOne = (CommonDeepCleanItemView) result.findViewById(R.id.common_deep_clean_item_view_middle_content_one);
                mHolder.contentTwo = (CommonDeepCleanItemView) result.findViewById(R.id.common_deep_clean_item_view_middle_content_two);
                mHolder.contentThree = (CommonDeepCleanItemView) result.findViewById(R.id.common_deep_clean_item_view_middle_content_three);

                result.setTag(mHolder);
            } else {
                result = convertView;
                mHolder = (FacebookViewHolder) result.getTag();
            }

            // Same lookup order as the WhatsApp row: CacheManager when loaded, else AppUtils.
            String appName = CacheManager.getInstance() != null && CacheManager.getInstance().isLoaded() ? CacheManager.getInstance().getAppName(((FacebookCategoryItem) item).resolvePackageName()) : AppUtils.getAppName(getActivity(), ((FacebookCategoryItem) item).resolvePackageName());
            mHolder.falseIcon.setImageResource(item.getCircleIcon());
            mHolder.leftTitle.setText(appName);
            FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(item.getTotalSize());
            mHolder.leftSizeText.setText(fileSize.toFullString());

            FacebookItem fbItem;
            ArrayList<FacebookItem> facebookItem = ((FacebookCategoryItem) item).getItems();
            fbItem = facebookItem.get(0);
            mHolder.contentOne.bind(fbItem.getCount(), fbItem.getSize(), fbItem.getLevel());
            fbItem = facebookItem.get(1);
            mHolder.contentTwo.bind(fbItem.getCount(), fbItem.getSize(), fbItem.getLevel());
            fbItem = facebookItem.get(2);
            mHolder.contentThree.bind(fbItem.getCount(), fbItem.getSize(), fbItem.getLevel());


            mHolder.clickArea.setTag(mHolder);

            mHolder.leftIcon.setImageResource(R.drawable.storage_new_fb);
            if (item.isSelectable()) {
                ((CommonDeepCleanView)result).setScanning();
            } else {
                ((CommonDeepCleanView)result).setScanDone(((FacebookCategoryItem) item).getNonEmptyGroupCount(), clickListener);
            }

            return result;
        }


        /**
         * Base holder for the default row. The other three holder classes extend it, so every
         * row's tag is an ItemViewHolder, though the deep-clean rows fill only falseIcon from it.
         */
        class ItemViewHolder {
            public ImageView icon = null;
            public TextView title = null;
            public TextView occupySizeText = null;
            public TextView countText = null;
            public TextView unitText = null;
            public TextView instructionText = null;
            public ImageView rightButton = null;
            public ImageView falseIcon = null;

            /**
             * The bound item, reassigned on every bind in the default and picture rows, so the
             * holder found through a tag refers to the row's current item.
             */
            public CategoryItem item = null;
            public RelativeLayout middleLayout = null;
            public RelativeLayout rightLayout = null;

            public FileCategoryItemProcessView processView = null;
            public RelativeLayout clickWrapper = null;
        }

        /**
         * Adds the views of the picture row; countText and unitText from the base class point into
         * its bottom box.
         */
        class PictureViewHolder extends ItemViewHolder {
            public TextView duplicateSizeText = null;
            public TextView duplicateUnitText = null;
            /**
             * Allocated per holder; the three slots are filled when the row is inflated and never
             * replaced.
             */
            public ImageView[] bitmaps = new ImageView[3];
            public TextView bottomCountText = null;
            public TextView rightButtonText = null;
            public RelativeLayout container = null;
            public RelativeLayout bottomContainer = null;
            public RelativeLayout rightLoadLayout = null;
            public LinearLayout middleTextContainer = null;
            public RelativeLayout bottomBox = null;
        }

        /**
         * Holder for the WhatsApp deep-clean row. model is assigned only when the row is first
         * inflated.
         */
        class WhatsAppViewHolder extends ItemViewHolder {
            public ImageView leftIcon = null;
            public TextView leftTitle = null;
            public TextView leftSizeText = null;
            public View clickArea = null;
            public FileCategoryModel model = null;
            public CommonDeepCleanItemView contentOne = null;
            public CommonDeepCleanItemView contentTwo = null;
            public CommonDeepCleanItemView contentThree = null;
        }

        /**
         * Holder for the Facebook deep-clean row, built like the WhatsApp one but typed to
         * FacebookCategoryItem.
         */
        class FacebookViewHolder extends ItemViewHolder {
            public ImageView leftIcon = null;
            public TextView leftTitle = null;
            public TextView leftSizeText = null;
            public View clickArea = null;
            public FacebookCategoryItem model = null;
            public CommonDeepCleanItemView contentOne = null;
            public CommonDeepCleanItemView contentTwo = null;
            public CommonDeepCleanItemView contentThree = null;
        }
    }




}
