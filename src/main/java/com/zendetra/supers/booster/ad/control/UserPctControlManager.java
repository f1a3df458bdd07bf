/*
 * Decides, for each ad position, which user type the client belongs to, based on server commands
 * from RemoteSettingManager. It stores that decision as a ClientRecord in SettingsCache.
 * loadAllPositions runs when the service task stops and again on every RemoteSettingEvent
 * delivered through the event bus. For each position, applyServerCommand applies, in order, a
 * timestamp filter, a buy-user filter and a from-type filter. When all three pass, it draws a new
 * user type with WeightedRandom, saves the record, and notifies listeners such as
 * OptControlManager.
 */
package com.zendetra.supers.booster.ad.control;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.ad.command.ServerCommand;
import com.zendetra.supers.booster.ad.command.UserTypeMix;
import com.zendetra.supers.booster.ad.control.record.ClientRecord;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.remotesetting.event.RemoteSettingEvent;
import com.zendetra.supers.booster.function.remotesetting2.RemoteSettingManager;
import com.zendetra.supers.booster.guard.ServiceTask;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UserPctControlManager extends ServiceTask {
    private static UserPctControlManager instance;
    private Context context;
    private SettingsCache prefs;
    /**
     * Listeners are only added, never removed, and each one is called in the order it was added.
     */
    private List<ControlChangeListener> listeners = new ArrayList<>();

    private UserPctControlManager(Context context) {
        this.context = context;
        prefs = AppComponents.getInstance().getSettingsCache();

        // Registration on the event bus is what routes RemoteSettingEvent to onEventMainThread.
        BCleanerApplication.getEventBus().register(this);
    }

    public static UserPctControlManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserPctControlManager(context);
        }
        return instance;
    }

    public void saveValue(String key, String value) {
        prefs.putString(key, value);
    }

    public String getValue(String position) {
        return prefs.getString(position, "");
    }

    public void loadAllPositions() {
        String[] positions = new String[]{
                "key_remote_control_boost_ad_position",
                "key_remote_control_clean_ad_position",
                "key_remote_control_cpu_ad_position",
                "key_remote_control_chglock_ad_position",
                "key_remote_control_applock_ad_position",
        };
        // This array is matched to positions by index: positions[i] is paired with
        // controlTypes[i], so both must keep the same order and length.
        String[] controlTypes = new String[]{
                "boost_ad_control",
                "clean_ad_control",
                "cpu_ad_control",
                "chglk_ad_control",
                "applk_ad_control",
        };
        for (int i = 0; i < positions.length; i++) {
            applyServerCommand(positions[i], controlTypes[i]);
        }
    }

    /**
     * 接收到RemoteSettingEvent通知
     * @param remoteSettingEvent 远程设置事件
     */
    public void onEventMainThread(RemoteSettingEvent remoteSettingEvent) {
        Loger.d("UserPctControlManager", "收到服务器数据更新通知...");

        loadAllPositions();
    }

    /**
     * Returns true once a new record has been saved. Returns false if the command or the record
     * cannot be found, or if the timestamp or buy-user filter rejects the client. A malformed
     * command is logged and treated as not found.
     */
    public boolean applyServerCommand(String position, String controlType) {
        ServerCommand serverCommand = null;
        String cmdJson = null;
        try {
            RemoteSettingManager remoteSettingManager = RemoteSettingManager.getInstance(context);
            cmdJson = remoteSettingManager.getValue(controlType);

            if (!TextUtils.isEmpty(cmdJson)) {
                serverCommand = ServerCommand.parse(cmdJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String userType = null;

        ClientRecord clientRecord = getRecord(position);

        if (serverCommand == null) {
            logInfo(position, "server command undiscovered");
        } else if (clientRecord == null) {
            logInfo(position, "client record undiscovered");
        } else {
            logDebug(position, serverCommand.toString());
            logInfo(position, "before command: " + clientRecord.describe());

            // The comparison uses the stored record's timestamp. A new client's default record has
            // timestamp 0.
            boolean isTimestampPass = serverCommand.getTimestamp().getCondition().matches(clientRecord.getTimestamp());
            if (!isTimestampPass) {
                logInfo(position, "(Timestamp filter failed!): " + serverCommand.getTimestamp().getTimestamp());
                return false;
            }

            boolean isBuyUserPass = serverCommand.getBuyUser().getCondition().matches(DataSync.getInstance().isBuyUser());
            if (!isBuyUserPass) {
                logInfo(position, "(BuyUser filter failed!): " + serverCommand.getBuyUser().getBuyUser());
                return false;
            }

            // If the from-type filter fails, the current type is kept. The record is still
            // rewritten with the command's timestamp, but listeners are not told.
            boolean isFilterPass = serverCommand.getFromTypeCondition().matches(clientRecord.getUserType());
            userType = clientRecord.getUserType();
            if (isFilterPass) {
                List<UserTypeMix> userTypeMixList = serverCommand.getAbTest().getTestsByFromType(clientRecord.getUserType());
                // The current type is the fallback for the draw. For example, with a "z" client
                // whose draw exceeds every entry, the record stays "z" but is saved with the new
                // timestamp.
                userType = WeightedRandom.pick(serverCommand.getAbTest().getCumulativePcts(userTypeMixList), clientRecord.getUserType());
            } else {
                logInfo(position, "(UserType filter failed!): " + "client type: " + userType);
            }

            ClientRecord newRecord = new ClientRecord(position, userType, serverCommand.getTimestamp().getTimestamp());
            saveRecord(position, newRecord);

            // cmdJson is the full raw command, so the listener must pick out the entry for
            // userType itself.
            if (isFilterPass) notifyListeners(position, controlType, userType, cmdJson);

            // Reads the record back from storage, which confirms what saveRecord actually wrote.
            if (Loger.DEBUG) logInfo(position, "after command: " + getRecord(position).describe());

            return true;
        }

        return false;
    }

    public void saveRecord(String position, ClientRecord newRecord) {
        try {
            String json = ClientRecord.toJson(newRecord);
            saveValue(position, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty value means this position has never been decided. Stored JSON that cannot be parsed
     * returns null, which makes applyServerCommand skip the position.
     */
    public ClientRecord getRecord(String position) {
        ClientRecord clientRecord;
        String recordJson = getValue(position);

        if (TextUtils.isEmpty(recordJson)) {
            // 空用户刚开始使用,只有Z级别用户才显示功能
            clientRecord = new ClientRecord(position, "z", 0);
        } else {
            try {
                clientRecord = ClientRecord.fromJson(position, recordJson);
            } catch (JSONException e) {
                e.printStackTrace();

                clientRecord = null;
            }
        }

        return clientRecord;
    }

    @Override
    public void onStop() {
        // Creating OptControlManager here registers its listener before loadAllPositions, so the
        // option changes produced by this first load are saved.
        OptControlManager.getInstance(context);
        Loger.d("UserPctControlManager", "初始化数据...");

        // 读取所有同步数据
        loadAllPositions();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRun() {

    }

    public void addListener(ControlChangeListener listener) {
        listeners.add(listener);
    }

    public void notifyListeners(String position, String controlType, String userType, String cmdJson) {
        for (ControlChangeListener listener : listeners) {
            listener.onControlChanged(position, controlType, userType, cmdJson);
        }
    }

    private void logInfo(String position, String msg) {
        Loger.i("UserPctControlManager", positionLabel(position) + msg);
    }

    private void logDebug(String position, String msg) {
        Loger.d("UserPctControlManager", positionLabel(position) + msg);
    }

    /**
     * The label is used only as a log prefix; positions outside the five known keys get a generic
     * text.
     */
    private String positionLabel(String position) {
        String positionLabel;
        if ("key_remote_control_boost_ad_position".equals(position)) {
            positionLabel = "[boost]: ";
        } else if ("key_remote_control_clean_ad_position".equals(position)) {
            positionLabel = "[clean]: ";
        } else if ("key_remote_control_cpu_ad_position".equals(position)) {
            positionLabel = "[cpu]: ";
        } else if ("key_remote_control_chglock_ad_position".equals(position)) {
            positionLabel = "[charge lock]: ";
        } else if ("key_remote_control_applock_ad_position".equals(position)) {
            positionLabel = "[app lock]: ";
        } else {
            positionLabel = "unknown position";
        }

        return positionLabel;
    }

    interface ControlChangeListener {
        void onControlChanged(String position, String controlType, String userType, String cmdJson);
    }
}
