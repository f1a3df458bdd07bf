/*
 * Holds the process-wide A/B test assignment: the user bucket the device belongs to, the active
 * test plan, and whether it counts as an upgraded install. init reads the plan, the sampling
 * window and the test window from SettingsCache, then checkSamplingUser picks the user. A stored
 * user is kept only while the test window is open; a new one is drawn by weighted random choice
 * over annotated TestUser fields only inside the sampling window; anything else falls back to the
 * default user. The two bus listeners registered in the constructor re-run these checks later, and
 * both do nothing until init has set mInit.
 */
package com.zendetra.supers.booster.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.ad.control.UserPctControlManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.eventbus.event.OnBuyUserStateDeterminedEvent;
import com.zendetra.supers.booster.event.SingletonHolder;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.FileLogger;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ABTest
{
    /**
     * Fires on each SingletonHolder event delivered on the main thread and re-checks whether the
     * current user's test window has closed.
     */
    private final MainEventListener<SingletonHolder> mServiceTickEvent = new MainEventListener<SingletonHolder>()
    {
        @Override
        public void onEventMainThread(SingletonHolder serviceticksevent)
        {
            checkUserExpired();
        }
    };
    /**
     * Re-derives mUser from the user stored in SettingsCache and reloads the percentage-control
     * positions. It is skipped before init because the window fields are still unset then.
     */
    private final MainEventListener<OnBuyUserStateDeterminedEvent> mOnBuyUserStateDeterminedEvent = new MainEventListener<OnBuyUserStateDeterminedEvent>()
    {
        @Override
        public void onEventMainThread(OnBuyUserStateDeterminedEvent onbuyuserstatedeterminedevent)
        {
            if (mInit)
            {
                // The stored user goes back through checkSamplingUser, so a user stored earlier
                // survives only if the test window is still open.
                checkSamplingUser(AppComponents.getInstance().getSettingsCache().getAbTestUser());
                UserPctControlManager.getInstance(mContext).loadAllPositions();
            }
        }
    };
    /**
     * Created lazily by getInstance without synchronization, or replaced outright by
     * initSingleton.
     */
    private static ABTest sInstance;
    private boolean mIsUpGradeUser = false;
    private Context mContext;
    private String mUser = "";
    private String mTestPlan = "";

    private String mSamplingStartTime;
    private String mSamplingEndTime;
    private String mTestStartTime, mTestEndTime;
    /**
     * Set only at the end of init, after all window fields are filled; volatile so that event
     * callbacks see the write.
     */
    volatile boolean mInit = false;
    private static final String TAG = ABTest.class.getSimpleName();
    /**
     * Registers both listeners on the application bus, so every instance built here receives tick
     * and buy-state events.
     */
    private ABTest(Context context)
    {
        mContext = context;
        BCleanerApplication.getEventBus().register(mServiceTickEvent);
        BCleanerApplication.getEventBus().register(mOnBuyUserStateDeterminedEvent);
    }

    /**
     * Each call builds a fresh instance, and that instance's constructor registers its own pair of
     * listeners.
     */
    public static void initSingleton(Context context)
    {
        sInstance = new ABTest(context);
    }

    public static ABTest getInstance()
    {
        if (sInstance == null)
        {
            Context context = BCleanerApplication.getAppContext();
            initSingleton(context);
        }
        return sInstance;
    }

    /**
     * user is the previously stored assignment (it may be empty) and isUpGradeUser comes from the
     * caller. mInit is raised only after initLocal has chosen mUser.
     */
    public void init(String user, boolean isUpGradeUser)
    {
        initLocal(user, isUpGradeUser);
        mInit = true;
        Loger.d(TAG, "mUser: " + mUser);
        FileLogger.writeFileLogger("用户类型: " + mUser, "ab_test.txt");
    }

    private void initLocal(String user, boolean isUpGradeUser)
    {
        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        // The instance counts as an upgrade user if either the caller says so or the stored
        // database-upgraded flag is true.
        boolean isUpdateUser = cache.getBoolean("key_data_base_upgraded", false);
        mIsUpGradeUser = isUpGradeUser || isUpdateUser;
        mTestPlan = cache.getString("key_ab_test_test_plan", "");

        mSamplingStartTime = cache.getString("key_ab_test_sampling_start_time", "");
        mSamplingEndTime = cache.getString("key_ab_test_sampling_end_time", "");

        mTestStartTime = cache.getString("key_ab_test_test_start_time", "");
        mTestEndTime = cache.getString("key_ab_test_test_end_time", "");

        checkSamplingUser(user);
    }

    /**
     * Worked case: user is empty and the sampling window is open, so genUser draws a user and it
     * is saved at once. If the test window is closed, that saved user is still replaced by the
     * default in mUser. If user is empty and sampling is closed, the result is the default user.
     * The method never returns null.
     */
    final void checkSamplingUser(String user)
    {
        if (TextUtils.isEmpty(user))
        {
            if (isValidDate(mSamplingStartTime, mSamplingEndTime))
            {
                user = genUser();
                saveUser(user);
            }
        }

        // 检查用户本地缓存，是否在测试期
        if (!TextUtils.isEmpty(user) && !isValidDate(mTestStartTime, mTestEndTime))
        {
            // Nulled so that the empty check below falls through to the default user.
            user = null;
        }

        if (TextUtils.isEmpty(user))
        {
            user = getDefaultUser();
        }

        mUser = user;
    }

    /**
     * Any user other than "z" is reset to the default and saved once the test window has closed.
     * If the default user itself differs from "z", this reset and save repeat on every tick.
     */
    public void checkUserExpired()
    {
        if (mInit)
        {
            if (!"z".equals(mUser) && !isValidDate(mTestStartTime,  mTestEndTime))
            {
                mUser = getDefaultUser();
                saveUser(mUser);
            }
            Loger.d(TAG, "用户为: " + mUser);
        }
    }

    private void saveUser(String user)
    {
        AppComponents.getInstance().getSettingsCache().setAbTestUser(user);
    }

    public boolean isUpGradeUser()
    {
        return mIsUpGradeUser;
    }

    /**
     * Returns false for a null or empty argument, otherwise compares against the current mUser.
     */
    public boolean isTestUser(String user)
    {
        if (!TextUtils.isEmpty(user))
        {
            return user.equals(getUser());
        }
        return false;
    }

    /**
     * Compared with the plan read once in initLocal; a null or empty plan never matches.
     */
    public boolean isTestPlan(String plan)
    {
        if (!TextUtils.isEmpty(plan))
        {
            return plan.equals(mTestPlan);
        }
        return false;
    }

    public String getUser()
    {
        return mUser;
    }

    /**
     * In debug builds the contents of abtest.txt under StoragePaths.ROOT_DIR take precedence.
     * Otherwise the result is a weighted random pick from getUserList, and any exception, such as
     * an empty list, falls back to the default user.
     */
    private String genUser()
    {
        String user = "";
        if (Loger.DEBUG)
        {
            user = createUserByFile();
            if (!TextUtils.isEmpty(user))
            {
                return user;
            }
        }
        try
        {
            List<Field> list = getUserList();
            // Math.random is in [0,1), so the index lies in [0, size). With one field listed 3
            // times and another once, they are picked with chances 3/4 and 1/4.
            int index = (int) (Math.random() * list.size());
            Field field = list.get(index);
            // Passing null as the target works only for static fields; a failed read lands in the
            // catch and yields the default user.
            user = field.get(null).toString();
        } catch (Exception exception)
        {
            exception.printStackTrace();
            user = getDefaultUser();
        }
        return user;
    }

    /**
     * Builds the draw pool from TestUser fields marked as test users whose upgrade flag matches
     * this instance. Each field is added odds times, so an odds value of 0 or less keeps it out of
     * the pool.
     */
    private List<Field> getUserList()
    {
        Class<?> userClass = TestUser.class;
        Field[] fields = userClass.getDeclaredFields();
        if (fields == null)
        {
            throw new RuntimeException("not find test user");
        }
        List<Field> result = new ArrayList<Field>();

        for (Field field : fields)
        {
            if (field.isAnnotationPresent(TestUserModel.class))
            {
                TestUserModel model = field.getAnnotation(TestUserModel.class);
                if (model.isTestUser())
                {
                    if (model.isUpGradeUser() == isUpGradeUser())
                    {
                        int odds = model.odds();
                        for (int i = 0; i < odds; i++)
                        {
                            result.add(field);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the first field marked isDefaultUser in the order getDeclaredFields yields them.
     * That order is unspecified, so a second default field may win instead. A field whose value
     * cannot be read is skipped, and "z" is used when none succeeds.
     */
    private String getDefaultUser()
    {
        String user = "z";
        Class<?> userClass = TestUser.class;
        Field[] fields = userClass.getDeclaredFields();
        if (fields == null)
        {
            throw new RuntimeException("not find test user");
        }
        for (Field field : fields)
        {
            if (field.isAnnotationPresent(TestUserModel.class))
            {
                TestUserModel model = field.getAnnotation(TestUserModel.class);
                if (model.isDefaultUser())
                {
                    try
                    {
                        return field.get(null).toString();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return user;
    }

    /**
     * Both bounds are strict, so a current time equal to start or end to the second counts as
     * outside. The current time is formatted and re-parsed in GMT+8 so that it loses its
     * milliseconds like the bounds. An empty or unparseable bound gives false.
     */
    private boolean isValidDate(String start, String end)
    {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end))
        {
            return false;
        }

        boolean result = false;
        try
        {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            TimeZone gmt8 = TimeZone.getTimeZone("GMT+8");
            df.setTimeZone(gmt8);
            Date s = df.parse(start);
            Date now = df.parse(df.format(new Date()));
            Date e = df.parse(end);

            if (now.before(e) && now.after(s))
            {
                result = true;
            }
        } catch (ParseException e)
        {
            e.printStackTrace();
            result = false;
        } catch (Exception e)
        {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Returns the whole file contents as the user name, including any trailing newline, or null
     * when the file is absent.
     */
    private String createUserByFile()
    {
        File file = new File(StoragePaths.ROOT_DIR, "abtest.txt");
        if (file.exists())
        {
            return FileUtil.readFileToString(file.getPath());
        }
        return null;
    }
}
