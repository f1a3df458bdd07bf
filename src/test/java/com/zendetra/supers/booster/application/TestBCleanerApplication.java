package com.zendetra.supers.booster.application;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.TestLifecycleApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Robolectric starts this in place of BCleanerApplication (it looks for "Test" + the manifest's
 * application class). All tests of a run share one class loader, so the app's static singletons
 * would outlive the test that made them and the next test's app would skip its own start. After
 * each test every app class that was initialised is put back to its state at load: EventBus
 * forgets its subscribers, the class's static initialiser (Robolectric keeps it as
 * __staticInitializer__) runs again, and the statics it does not set are cleared. The next test
 * then starts the app as a new process does.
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
            File appClass = new File(loader.getResource(
                    BCleanerApplication.class.getName().replace('.', '/') + ".class").toURI());
            List<Class<?>> initialised = new ArrayList<Class<?>>();
            collect(unsafe, loader, appClass.getParentFile().getParentFile(), ROOT, initialised);

            // Static initialisers below call EventBus.getDefault(), so it is new before they run.
            Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);

            // The initialisers run while this test's app and modules are still in place, as some
            // build objects that reach for them; the application's bus and handlers come first,
            // and one that fails on a class not yet redone runs again after the others.
            initialised.remove(BCleanerApplication.class);
            initialised.add(0, BCleanerApplication.class);
            List<Class<?>> pending = initialised;
            while (!pending.isEmpty()) {
                List<Class<?>> failed = new ArrayList<Class<?>>();
                Throwable last = null;
                for (Class<?> c : pending) {
                    try {
                        Method init = c.getDeclaredMethod("__staticInitializer__");
                        init.setAccessible(true);
                        init.invoke(null);
                    } catch (NoSuchMethodException ignored) {
                        // No static initialiser.
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        failed.add(c);
                        last = e.getCause();
                    }
                }
                if (failed.size() == pending.size()) {
                    throw new AssertionError("static initialiser of " + failed.get(0).getName(), last);
                }
                pending = failed;
            }
            // Then what the app set later (singletons, flags) goes back to nothing.
            for (Class<?> c : initialised) {
                Set<String> keep = initialisedFields(loader, c);
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && !keep.contains(f.getName())) {
                        f.setAccessible(true);
                        f.set(null, defaultValue(f.getType()));
                    }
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
     * Fields that the class's static initialiser assigns, itself or through the class's own
     * static methods, and constants, which the JVM sets when loading.
     */
    private static Set<String> initialisedFields(ClassLoader loader, Class<?> c) throws IOException {
        final Set<String> names = new HashSet<String>();
        final String owner = c.getName().replace('.', '/');
        final Map<String, Set<String>> puts = new HashMap<String, Set<String>>();
        final Map<String, Set<String>> calls = new HashMap<String, Set<String>>();
        InputStream in = loader.getResourceAsStream(owner + ".class");
        try {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public FieldVisitor visitField(int access, String name, String desc, String sig, Object value) {
                    if (value != null) {
                        names.add(name);
                    }
                    return null;
                }

                @Override
                public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                    final Set<String> put = new HashSet<String>();
                    final Set<String> call = new HashSet<String>();
                    puts.put(name + desc, put);
                    calls.put(name + desc, call);
                    return new MethodVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitFieldInsn(int opcode, String fieldOwner, String field, String desc) {
                            if (opcode == Opcodes.PUTSTATIC && owner.equals(fieldOwner)) {
                                put.add(field);
                            }
                        }

                        @Override
                        public void visitMethodInsn(int opcode, String methodOwner, String method, String desc,
                                                    boolean itf) {
                            if (opcode == Opcodes.INVOKESTATIC && owner.equals(methodOwner)) {
                                call.add(method + desc);
                            }
                        }
                    };
                }
            }, 0);
        } finally {
            in.close();
        }
        List<String> todo = new ArrayList<String>();
        Set<String> seen = new HashSet<String>();
        todo.add("<clinit>()V");
        while (!todo.isEmpty()) {
            String method = todo.remove(todo.size() - 1);
            if (seen.add(method) && puts.containsKey(method)) {
                names.addAll(puts.get(method));
                todo.addAll(calls.get(method));
            }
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
