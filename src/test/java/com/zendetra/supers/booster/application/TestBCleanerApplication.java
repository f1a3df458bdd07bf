package com.zendetra.supers.booster.application;

import org.robolectric.TestLifecycleApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric starts this in place of BCleanerApplication (it looks for "Test" + the manifest's
 * application class). All tests of a run share one class loader, so the app's static singletons
 * would outlive the test that made them: after each test every app class that was initialised is
 * put back to its state at load (statics cleared, then its static initialiser run again), and
 * EventBus forgets its subscribers, so the next test starts the app as a new process does.
 */
public class TestBCleanerApplication extends BCleanerApplication implements TestLifecycleApplication {

    private static final String ROOT = "com.zendetra.supers.booster.";

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
            ClassLoader loader = getClass().getClassLoader();
            // The app's classes folder, found from this one's parent class so test classes stay out.
            File app = new File(loader.getResource(BCleanerApplication.class.getName().replace('.', '/') + ".class").toURI());
            List<Class<?>> initialised = new ArrayList<Class<?>>();
            collect(unsafe, loader, app.getParentFile().getParentFile(), ROOT, initialised);
            for (Class<?> c : initialised) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        f.set(null, defaultValue(f.getType()));
                    }
                }
            }
            for (Class<?> c : initialised) {
                try {
                    Method init = c.getDeclaredMethod("__staticInitializer__");
                    init.setAccessible(true);
                    init.invoke(null);
                } catch (NoSuchMethodException ignored) {
                }
            }
            Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void collect(sun.misc.Unsafe unsafe, ClassLoader loader, File dir, String pkg, List<Class<?>> out)
            throws ClassNotFoundException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                collect(unsafe, loader, f, pkg + name + ".", out);
            } else if (name.endsWith(".class")) {
                Class<?> c = Class.forName(pkg + name.substring(0, name.length() - 6), false, loader);
                if (!c.isInterface() && !unsafe.shouldBeInitialized(c)) {
                    out.add(c);
                }
            }
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive()) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
