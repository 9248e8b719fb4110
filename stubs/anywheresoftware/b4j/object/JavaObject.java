// Replacement of the B4A library JavaObject: calls methods, constructors and fields by name through java reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {

    /** A class by its name; nested classes may be written with '.' or '$'. */
    static Class<?> classFor(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0) {
                    throw new ClassNotFoundException(name);
                }
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(classFor(className));
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Constructor<?> c : classFor(className).getConstructors()) {
            Object[] converted = convert(c, a);
            if (converted != null) {
                setObject(invoke(c, null, converted));
                return this;
            }
        }
        throw new NoSuchMethodException(className + " constructor with " + a.length + " arguments");
    }

    /** The activity when there is one, else the context of the module. */
    public JavaObject InitializeContext(BA ba) {
        BA activityBA = ba.getActivityBA();
        setObject(activityBA != null && activityBA.activity != null ? activityBA.activity : ba.context);
        return this;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object target = getObject();
        Object[] a = args == null ? new Object[0] : args;
        if (target instanceof Class) {
            for (Method m : ((Class<?>) target).getMethods()) {
                Object[] converted = m.getName().equals(name) && java.lang.reflect.Modifier.isStatic(m.getModifiers())
                        ? convert(m, a) : null;
                if (converted != null) {
                    return invoke(m, null, converted);
                }
            }
        }
        for (Method m : target.getClass().getMethods()) {
            Object[] converted = m.getName().equals(name) ? convert(m, a) : null;
            if (converted != null) {
                return invoke(m, target, converted);
            }
        }
        throw new NoSuchMethodException(name + " with " + a.length + " arguments on " + target);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        return wrap(RunMethod(name, args));
    }

    public Object GetField(String name) throws Exception {
        Object target = getObject();
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        return cls.getField(name).get(target instanceof Class ? null : target);
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        return wrap(GetField(name));
    }

    /** A proxy of the named interface whose calls raise EventName_Event(MethodName, Args) on ba. */
    public Object CreateEvent(final BA ba, String interfaceName, String eventName, final Object defaultReturn)
            throws ClassNotFoundException {
        Class<?> itf = classFor(interfaceName);
        final String sub = eventName.toLowerCase(BA.cul) + "_event";
        return Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[]{itf}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "Event proxy of " + interfaceName;
                default:
                    Object r = ba.raiseEvent2(proxy, true, sub, false,
                            new Object[]{method.getName(), args == null ? new Object[0] : args});
                    return method.getReturnType() == void.class ? null : r != null ? r : defaultReturn;
            }
        });
    }

    private static JavaObject wrap(Object o) {
        JavaObject jo = new JavaObject();
        jo.setObject(o);
        return jo;
    }

    private static Object invoke(Executable e, Object target, Object[] args) throws Exception {
        try {
            e.setAccessible(true);
        } catch (RuntimeException ignored) {
            // not accessible across modules: call it as public
        }
        try {
            return e instanceof Method ? ((Method) e).invoke(target, args)
                    : ((Constructor<?>) e).newInstance(args);
        } catch (InvocationTargetException ite) {
            Throwable t = ite.getCause();
            throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
        }
    }

    /** The arguments converted to the parameter types, or null when they do not fit. */
    private static Object[] convert(Executable e, Object[] args) {
        Class<?>[] types = e.getParameterTypes();
        if (types.length != args.length) {
            return null;
        }
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> t = types[i];
            Object a = args[i];
            if (!t.isPrimitive()) {
                if (a != null && !t.isInstance(a)) {
                    return null;
                }
                out[i] = a;
            } else if (a instanceof Boolean && t == boolean.class || a instanceof Character && t == char.class) {
                out[i] = a;
            } else if (a instanceof Number && t != boolean.class && t != char.class) {
                Number n = (Number) a;
                out[i] = t == int.class ? n.intValue() : t == long.class ? n.longValue() : t == float.class
                        ? n.floatValue() : t == double.class ? n.doubleValue() : t == short.class
                        ? (Object) n.shortValue() : n.byteValue();
            } else {
                return null;
            }
        }
        return out;
    }
}
