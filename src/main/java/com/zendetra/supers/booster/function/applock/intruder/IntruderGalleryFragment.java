package com.zendetra.supers.booster.function.applock.intruder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.applock.activity.fragment.ImageShareFragment;
import com.zendetra.supers.booster.function.applock.event.TextEvent;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;
import com.zendetra.supers.booster.function.applock.model.bean.AntiPeepBean;
import com.zendetra.supers.booster.function.clean.view.HorizontalListView;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

// 入侵者相册
public class IntruderGalleryFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "IntruderGalleryFragment";
    private int scrollOffset;
    private Button okButton;
    private ImageView setButton;
    private TextView indicator;
    private int photoCount = 0;
    private int itemWidth;
    private int horizontalPadding;
    private HorizontalListView galleryList;
    private GalleryAdapter adapter;
    /**
     * Created in the constructor so onCreate can register it before photos are requested; it
     * unregisters itself after its first event.
     */
    private final Object eventSubscriber;
    private View noContentView;
    /**
     * Set only by DataReadySubscriber. showPhotos sorts this same list in place, and removePhoto
     * deletes entries from it.
     */
    List<AntiPeepBean> photos;

    /**
     * Only the first group is ever read: by the adapter, by removePhoto and by the swipe listener.
     */
    List<IntruderDisplayBean> groups;

    private MainEventListener<TextEvent> eventListener;

    /**
     * Index of the centred photo. It is -1 only in the empty state, where the indicator reads 0/0.
     */
    int currentIndex = 0;
    private ProgressWheel progressWheel;
    private RelativeLayout titleBar;

    public IntruderGalleryFragment() {
        this.groups = new ArrayList();
        this.eventSubscriber = new DataReadySubscriber(this);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Items are 280dp wide and the list is padded so that one item sits centred. On a 1080px
        // screen at density 3, itemWidth is 840, horizontalPadding is 120 and scrollOffset is 120
        // - 54 = 66. On screens narrower than the item plus 36dp, the offset clamps to 0.
        this.itemWidth = DrawUtil.dip2px(280.0f);
        this.horizontalPadding = (DrawUtil.sWidthPixels - this.itemWidth) / 2;
        this.scrollOffset = this.horizontalPadding - DrawUtil.dip2px(18.0f);
        if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
        }
        View view = layoutInflater.inflate(R.layout.fragment_intruder_gallery, viewGroup, false);
        this.noContentView = view.findViewById(R.id.intruder_gallery_no_content);
        titleBar = (RelativeLayout) view.findViewById(R.id.intruder_gallery_title_bar);
        ColorStatusBarUtil.appendStatusBarTopMargin(titleBar);

        this.galleryList = (HorizontalListView) view.findViewById(R.id.intruder_gallery);
        this.galleryList.setPadding(this.horizontalPadding, 0, this.horizontalPadding, 0);
        this.okButton = (Button) view.findViewById(R.id.intruder_gallery_ok_btn);
        this.okButton.setOnClickListener(this);
        this.setButton = (ImageView) view.findViewById(R.id.intruder_gallery_set_btn);
        this.setButton.setOnClickListener(this);
        this.indicator = (TextView) view.findViewById(R.id.intruder_gallery_indicator);

        this.progressWheel = (ProgressWheel) view.findViewById(R.id.intruder_gallery_progress_wheel);
        this.progressWheel.setBarColor(-8010685);
        this.progressWheel.spin();
        // Records that the page has been entered; the flag is written only the first time.
        SettingsCache d = AppComponents.getInstance().getSettingsCache();
        if (!d.getBoolean("key_is_enter_intruder_show_page", false)) {
            d.putBoolean("key_is_enter_intruder_show_page", true);
        }
        // Registered here and unregistered in onDestroy. It receives the path of each photo
        // deleted elsewhere.
        this.eventListener = new PhotoDeletedListener(this);
        BCleanerApplication.getEventBus().register(this.eventListener);
        StatisticsBean b = StatisticsBean.create();
        b.operationId = "lock_pic_show";
        StatisticsReporter.report(b);
        return view;
    }

    void showPhotos(List<AntiPeepBean> list) {
        // Null or empty input shows the empty view instead of the gallery. The indicator is still
        // refreshed below.
        if (list == null || list.size() == 0) {
            Loger.d(TAG, "no unReadPhoto,shouldn't enter");
            showEmptyState();
        } else {
            this.progressWheel.stopSpinning();
            this.progressWheel.setVisibility(View.GONE);
            this.galleryList.setVisibility(View.VISIBLE);
            // Sorts in place, in the reverse of IntruderTimeComparator's order. This list is the
            // same object as photos, so photos is reordered too.
            Collections.sort(list, Collections.reverseOrder(new IntruderTimeComparator()));
            DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Calendar calendar = Calendar.getInstance();
            ArrayList arrayList = new ArrayList();
            for (AntiPeepBean antiPeepBean : list) {
                calendar.setTimeInMillis(antiPeepBean.getCreateTime());
                arrayList.add(new IntruderPhoto(antiPeepBean.getPath(), simpleDateFormat.format(calendar.getTime())));
            }
            Loger.d(TAG, "unReadList Size: " + arrayList.size());
            // All photos go into a single group
            this.groups.add(new IntruderDisplayBean("2016.03.08", arrayList));

            // Nothing here clears groups, so a second call would append a group that nothing
            // displays.
            this.photoCount = this.groups.get(0).getSubList().size();
            this.adapter = new GalleryAdapter(getActivity(), this.groups);
            this.galleryList.setAdapter(this.adapter);
            this.galleryList.setOnTouchListener(new GallerySwipeListener(this));
        }
        updateIndicator();
    }


    private void showEmptyState() {
        this.progressWheel.stopSpinning();
        this.progressWheel.setVisibility(View.GONE);
        this.noContentView.setVisibility(View.VISIBLE);
        this.galleryList.setVisibility(View.GONE);
        currentIndex = -1;
    }

    /**
     * Expects showPhotos to have filled groups, since get(0) throws otherwise. Removes only the
     * first gallery entry whose path equals photoPath. It also removes the first matching bean in
     * photos, which is deleted through AntiPeepPhotoManager.
     */
    void removePhoto(String photoPath) {
        AntiPeepBean antiPeepBean;
        IntruderPhoto intruderPhoto;
        // The cast holds because showPhotos builds the sub-list as an ArrayList.
        ArrayList arrayList = (ArrayList) this.groups.get(0).getSubList();
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                intruderPhoto = null;
                break;
            }
            intruderPhoto = (IntruderPhoto) it.next();
            if (intruderPhoto.getPath().equals(photoPath)) {
                Iterator beanIterator = this.photos.iterator();
                while (true) {
                    if (!beanIterator.hasNext()) {
                        antiPeepBean = null;
                        break;
                    }
                    AntiPeepBean candidate = (AntiPeepBean) beanIterator.next();
                    if (candidate.getPath().equals(intruderPhoto.getPath())) {
                        AntiPeepPhotoManager.getInstance(getActivity()).deletePhoto(candidate);
                        antiPeepBean = candidate;
                        Loger.d(TAG, "tell data to delete:" + candidate.toString());
                        break;
                    }
                }
                if (antiPeepBean != null) {
                    this.photos.remove(antiPeepBean);
                }
            } else {
                // On no match, clear it so the loop goes on; it ends with null when no path
                // matches.
                intruderPhoto = null;
            }
            if (intruderPhoto != null) {
                break;
            }
        }
        if (intruderPhoto != null) {
            arrayList.remove(intruderPhoto);
        }
        // Deleting the last item leaves the index past the end, so step back one. With no items
        // left this gives -1.
        if (this.currentIndex >= arrayList.size()) {
            this.currentIndex--;
        }
        this.photoCount = arrayList.size();
        // Removing the final photo shows the empty state and closes the host activity.
        if (this.photoCount == 0) {
            showEmptyState();
            getActivity().finish();
        } else {
            this.adapter.notifyDataSetChanged();
            // Jumps without animation so the remaining item at currentIndex stays centred.
            this.galleryList.scrollToImmediately(getItemOffset(this.currentIndex));
        }
        updateIndicator();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before requestNewPhotos so the NewPhotosChangedEvent it triggers is not
        // missed.
        BCleanerApplication.getEventBus().register(this.eventSubscriber);
        AntiPeepPhotoManager.getInstance(getActivity()).requestNewPhotos();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Loger.d(TAG, "onDestroy");
        AntiPeepPhotoManager.getInstance(getActivity()).commitNewPhotos();
        BCleanerApplication.getEventBus().unregister(this.eventListener);
        // The subscriber may already have unregistered itself after its first event, hence the
        // check.
        if (BCleanerApplication.getEventBus().isRegistered(this.eventSubscriber)) {
            BCleanerApplication.getEventBus().unregister(this.eventSubscriber);
        }
    }


    void openPhotoViewer(int position, List<IntruderPhoto> list) {
        ArrayList arrayList = new ArrayList();
        for (IntruderPhoto intruderPhoto : list) {
            arrayList.add(intruderPhoto.getPath());
        }
        StatisticsBean b = StatisticsBean.create();
        b.operationId = "lock_pic_cli";
        b.entrance = "2";
        StatisticsReporter.report(b);
        // The host turns any startFragment call into ImageShareFragment with these arguments; position
        // indexes the path list.
        startFragment(ImageShareFragment.class, ImageShareFragment.createArguments(arrayList, position, false));
    }

    private void updateIndicator() {
        this.indicator.setText((this.currentIndex + 1) + "/" + this.photoCount);
    }

    final void showNext() {
        // Clamped at the last photo. The scroll target uses the next index before it is stored.
        if (this.currentIndex < this.photoCount - 1) {
            this.galleryList.scrollTo(getItemOffset(this.currentIndex + 1), 600);
            IntruderGalleryFragment intruderGalleryFragment = this;
            intruderGalleryFragment.currentIndex++;
            updateIndicator();
        }
    }

    final void showPrevious() {
        if (this.currentIndex > 0) {
            this.galleryList.scrollTo(getItemOffset(this.currentIndex - 1), 600);
            IntruderGalleryFragment intruderGalleryFragment = this;
            intruderGalleryFragment.currentIndex--;
            updateIndicator();
        }
    }

    // Horizontal scroll position that centres the item at the given index
    private int getItemOffset(int index) {
        // When scrollOffset is not clamped, every step is itemWidth + 18dp. With the numbers
        // above, index=1 gives 120 + 840 - 66 = 894 and index=2 gives 894 + 894 = 1788. When scrollOffset
        // is clamped to 0, index=1 lands on padding + itemWidth instead.
        return index == 0 ? 0 : index == 1 ? (this.horizontalPadding + this.itemWidth) - this.scrollOffset : this.horizontalPadding + this.itemWidth + ((this.itemWidth + DrawUtil.dip2px(18.0f)) * (index - 1)) - this.scrollOffset;
    }


    @Override
    public void onClick(View view) {
        // Not an else-if: both checks run, but a view matches at most one.
        if (view.equals(this.okButton)) {
            getActivity().finish();
        }
        if (view.equals(this.setButton)) {
            Loger.d(TAG, "click set");
            startActivity(new Intent(getActivity(), IntruderSingleSettingActivity.class));
        }
    }

    class GalleryAdapter extends BaseAdapter {

        private IntruderDisplayBean group;
        private Context context;
        private LayoutInflater inflater;
        private ImageViewHolder holder;

        public GalleryAdapter(Context context, List<IntruderDisplayBean> list) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // Holds only the first group. getCount reads its live list, so removals show after
            // notifyDataSetChanged.
            this.group = list.get(0);
        }


        @Override
        public int getCount() {
            return this.group.getSubList().size();
        }


        @Override
        public Object getItem(int position) {
            // Every position returns a null item and id 0; rows are bound from the group directly.
            return null;
        }


        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.intruder_gallery_view, viewGroup, false);
                this.holder = new ImageViewHolder(view);
                view.setTag(this.holder);
            } else {
                this.holder = (ImageViewHolder) view.getTag();
            }
            this.holder.bindPhoto(this.group.getSubList().get(position));
            return view;
        }

        class ImageViewHolder extends ContentHolder {
            public ImageView image;

            public ImageViewHolder(View view) {
                this.image = (ImageView) view.findViewById(R.id.intruder_gallery_intruder_img);
            }

            public void bindPhoto(IntruderPhoto intruderPhoto) {
                ImageLoader.getInstance(GalleryAdapter.this.context).displayImage(intruderPhoto.getPath(), this.image);
            }
        }
    }

}
