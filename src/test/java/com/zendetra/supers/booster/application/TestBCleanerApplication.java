package com.zendetra.supers.booster.application;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.TestLifecycleApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Robolectric starts this in place of BCleanerApplication (it looks for "Test" + the manifest's
 * application class). All tests of a run share one class loader, so the app's static singletons
 * would outlive the test that made them and the next test's app would skip its own start. After
 * each test every app class that was initialised is put back to its state at load: its statics
 * are cleared (constants aside) and its static initialiser, which Robolectric keeps as
 * __staticInitializer__, runs again; EventBus forgets its subscribers. The next test then starts
 * the app as a new process does.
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
            // The app's classes folder, found from the parent class so test classes stay out.
            File app = new File(loader.getResource(
                    BCleanerApplication.class.getName().replace('.', '/') + ".class").toURI());
            List<Class<?>> initialised = new ArrayList<Class<?>>();
            collect(unsafe, loader, app.getParentFile().getParentFile(), ROOT, initialised);

            // Static initialisers below call EventBus.getDefault(), so it is new before they run.
            Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            for (Class<?> c : initialised) {
                Set<String> constants = constantFields(loader, c);
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()
                            && !constants.contains(f.getName())) {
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
                    // No static initialiser: cleared statics are its state at load.
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Enums keep their constants, which Class caches for valueOf and EnumMap.
     */
    private static void collect(sun.misc.Unsafe unsafe, ClassLoader loader, File dir, String pkg,
                                List<Class<?>> out) throws ClassNotFoundException {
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
                if (!c.isInterface() && !c.isEnum() && !unsafe.shouldBeInitialized(c)) {
                    out.add(c);
                }
            }
        }
    }

    /**
     * Fields with a ConstantValue: the JVM sets them when loading, no initialiser does.
     */
    private static Set<String> constantFields(ClassLoader loader, Class<?> c) throws IOException {
        final Set<String> names = new HashSet<String>();
        InputStream in = loader.getResourceAsStream(c.getName().replace('.', '/') + ".class");
        try {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public FieldVisitor visitField(int access, String name, String desc, String sig, Object value) {
                    if (value != null) {
                        names.add(name);
                    }
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        } finally {
            in.close();
        }
        return names;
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
