/*
 * Builds the rows of the per-app notification intercept list from NotificationBoxConfig, sorts
 * them and hands them to the presenter through showItems. The constructor registers the object on
 * the application event bus. From then until release(), the onEventMainThread handlers add, remove
 * or flip rows in the items list and then ask for a redraw through refreshView, which calls
 * presenter.close(). Owners must call release() when done, or the bus keeps delivering events to
 * this object.
 */
package com.zendetra.supers.booster.notification.notificationbox.callback;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AppLockToggleEvent;
import com.zendetra.supers.booster.event.NameHolder;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxConfig;
import com.zendetra.supers.booster.notification.notificationbox.adapter.NotificationBoxItem;
import com.zendetra.supers.booster.notification.notificationbox.event.SwitchEvent;
import com.zendetra.supers.booster.notification.notificationbox.event.ToggleAllEvent;
import com.zendetra.supers.booster.notification.notificationbox.model.InterceptEntry;
import com.zendetra.supers.booster.notification.notificationbox.presenter.PresenterContract;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationListModel implements ListSource {
    // ui容器页面的presenter，当list有变化时-》通知presenter刷新和显示
    private PresenterContract presenter;
    /**
     * Rows shown by the view. load() swaps in a new list, while the event handlers change this one
     * in place before asking for a redraw.
     */
    private ArrayList<NotificationBoxItem> items = new ArrayList<>();
    private Context context;

    public NotificationListModel(Context c,PresenterContract presenter){
        this.context = c;
        this.presenter = presenter;
        // 注册消息监听以接受状态改变的消息
        BCleanerApplication.getEventBus().register(this);
    }

    public void refreshView(){
        presenter.close();
    }

    @Override
    public void load() {
        List<InterceptEntry> all =
                NotificationBoxConfig.getInstance(BCleanerApplication.getAppContext()).getList().getInterceptEntries();
        items.clear();
        items = new ArrayList<>();
        for(InterceptEntry entry : all){
            NotificationBoxItem item = new NotificationBoxItem(entry);
            // The display name is looked up from the package name, and ItemComparator sorts on it.
            String name = AppUtils.getAppName(context,entry.getPackageName());
            item.setName(name);
            items.add(item);
        }

        // Unintercepted apps come first, then intercepted ones, each group ordered by name.
        Collections.sort(items, new ItemComparator());
        //这里要做一下排序
        if(all != null && all.size() >= 1){
            presenter.showItems(items);
        }
    }

    // value: 2 when switched on, 1 otherwise
    private void reportSwitchStat(boolean isOn) {
        if(isOn) {
            StatisticsReporter.report("notify_individual_cli", "2");
        } else {
            StatisticsReporter.report("notify_individual_cli", "1");
        }
    }

    @Override
    public void release() {
        BCleanerApplication.getEventBus().unregister(this);
    }

    /**
     * The holder's name is used as a package name. Its intercept state is read from config and a
     * new row is appended at the end, unsorted until the next load. A package already in the list
     * gets a second row.
     */
    public void onEventMainThread(NameHolder appInBox){
        String appName = appInBox.getName();
        Context c = BCleanerApplication.getAppContext();
        Boolean bool = NotificationBoxConfig.getInstance(c).getList().isIntercepted(appName);
        InterceptEntry entry = new InterceptEntry();
        entry.setPackageName(appName);
        entry.setIntercepted(bool);
        NotificationBoxItem item = new NotificationBoxItem(entry);
        String name = AppUtils.getAppName(context,appName);
        item.setName(name);
        items.add(item);
        refreshView();
    }

    public void onEventMainThread(AppLockToggleEvent appLocked){
        if(items == null || items.size() < 1){
            return;
        }
        NotificationBoxItem target = null;

        // Only the first row with the event's package is removed, and the view is redrawn only
        // when a row matched.
        for(NotificationBoxItem item : items){
            if(item.getSetting().getPackageName().equals(appLocked.getPackageName())){
                target = item;
                break;
            }
        }
        if(target != null){
            items.remove(target);
            refreshView();
        }
    }

    /**
     * Only redraws and reports; the switched state itself is not stored here.
     */
    public void onEventMainThread(SwitchEvent switchEvent){
        refreshView();
        reportSwitchStat(switchEvent.getOn());
    }

    // 用数组中的“enable”状态取反，改变所有应用的“enable”状态
    public void onEventMainThread(ToggleAllEvent inverse){
        // Flips each row's flag in place, then writes every row back in a single saveIntercepts call,
        // so the config matches the list.
        List<InterceptEntry> all = new ArrayList<InterceptEntry>();
        for(NotificationBoxItem item : items){
            item.getSetting().setIntercepted(!item.getSetting().getIntercepted());
            all.add(item.getSetting());
        }
        // With no rows, an empty list is saved.
        NotificationBoxConfig.getInstance(BCleanerApplication.getAppContext()).getList().saveIntercepts(all);
        refreshView();
    }

    /**
     * Raw Comparator that casts both arguments to NotificationBoxItem. The score fields are reset
     * on every call, so no value carries over between comparisons.
     */
    class ItemComparator implements Comparator {
        int leftScore = 0;
        int rightScore = 0;

        public int compare(Object lhs,Object rhs){
            return compareItems((NotificationBoxItem)lhs,(NotificationBoxItem)rhs);
        }

        //越左边的要比右边的小
        public int compareItems(NotificationBoxItem left, NotificationBoxItem right){
            leftScore = 0;
            rightScore = 0;

            if(left.getSetting().getIntercepted()){
                leftScore = 1000;
            }

            if(right.getSetting().getIntercepted()){
                rightScore = 1000;
            }

            int compareName = left.getName().compareTo(right.getName());

            if(compareName > 0){
                leftScore += 1;
            }else if(compareName < 0){
                rightScore += 1;
            }

            return leftScore > rightScore ? 1 : (leftScore == rightScore ? 0 :  -1);
        }
    }
}
