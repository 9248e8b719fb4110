// Replacement of the B4A Reflection library: methods and fields of Target or of a named class, through java reflection.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls methods and reads fields by name through java reflection, converting text arguments to the
 * types named. Only int and float are converted as primitives; any other name is loaded as a
 * class, so "java.lang.boolean" fails here, unlike the Reflection library.
 */
public class Reflection {
    public Object Target;

    /** The activity in front for the module of ba, or null. */
    public Object GetActivity(BA ba) {
        if (ba.activity != null) {
            return ba.activity;
        }
        BA activityBA = ba.getActivityBA();
        return activityBA == null ? null : activityBA.activity;
    }

    public Object GetStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }

    public Object RunMethod(String method) throws Exception {
        return call(Target.getClass(), Target, method, new Object[0], new String[0]);
    }

    /** One argument given as text, converted to the type named ("java.lang.int" or "java.lang.float"). */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        return call(Target.getClass(), Target, method, new Object[]{arg}, new String[]{type});
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return call(Class.forName(className), null, method, args == null ? new Object[0] : args,
                types == null ? new String[0] : types);
    }

    private static Object call(Class<?> cls, Object target, String name, Object[] args, String[] types)
            throws Exception {
        Class<?>[] classes = new Class<?>[types.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < types.length; i++) {
            String t = types[i].startsWith("java.lang.") ? types[i].substring("java.lang.".length()) : types[i];
            String s = String.valueOf(args[i]);
            switch (t) {
                case "int": classes[i] = int.class; values[i] = (int) Double.parseDouble(s); break;
                case "float": classes[i] = float.class; values[i] = Float.parseFloat(s); break;
                default: classes[i] = Class.forName(types[i]); values[i] = args[i];
            }
        }
        Method m = cls.getMethod(name, classes);
        try {
            m.setAccessible(true);
        } catch (RuntimeException ignored) {
            // public call is enough
        }
        try {
            return m.invoke(target, values);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
        }
    }
}
