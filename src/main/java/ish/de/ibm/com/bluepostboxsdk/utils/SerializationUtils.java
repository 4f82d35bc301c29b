/*
 * Converts objects to and from Java serialization bytes, and makes deep copies by reflection.
 * convertToBytes and convertFromBytes are inverses built on ObjectOutputStream and
 * ObjectInputStream. Each catches any exception, logs it and returns null. cloneObject walks the
 * object graph field by field, sharing immutable-looking values and recursing into the rest. An
 * identity map carried through the recursion makes an object reached twice get one copy.
 */
package ish.de.ibm.com.bluepostboxsdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.IdentityHashMap;

public class SerializationUtils {

    private static final String TAG = SerializationUtils.class.getName();

    /**
     * The object and everything it reaches must be Serializable; otherwise writeObject throws and
     * the caller gets null instead of an exception.
     */
    public static byte[] convertToBytes(Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutput out = new ObjectOutputStream(bos);
            out.writeObject(object);
            byte[] objectAsBytes = bos.toByteArray();
            out.close();
            bos.close();
            return objectAsBytes;
        } catch (Exception e) {
            LoggingUtil.error(TAG, "convertToBytes() exception " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns null on a null array, on bytes that are not valid serialization data, or on a class
     * that cannot be loaded, so callers must check the result before casting.
     */
    public static Object convertFromBytes(byte[] bytes) {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInput in = new ObjectInputStream(bis);
            Object objectFromBytes = in.readObject();
            in.close();
            bis.close();
            return objectFromBytes;
        } catch (Exception e) {
            LoggingUtil.error(TAG, "convertFromBytes() exception " + e.getCause());
            return null;
        }
    }

    /**
     * The map compares keys by identity, not equals, so two equal but distinct objects get
     * separate copies.
     */
    public static Object cloneObject(Object obj) {
        return cloneObject(obj, new IdentityHashMap<Object, Object>());
    }

    private static Object cloneObject(Object obj, IdentityHashMap<Object, Object> clones) {
        try {
            // Needs an accessible no-argument constructor on the runtime class; without one the
            // exception is caught and null is returned. Only getDeclaredFields of that class are
            // copied, so inherited fields keep whatever the constructor set.
            Object clone = obj.getClass().newInstance();
            clones.put(obj, clone);
            for (Field field : obj.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                // Null and final fields are left on the clone as its constructor set them.
                if (field.get(obj) == null || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                // Primitives, String, Boolean, enums and direct Number subclasses are shared by
                // reference. Other fields are cloned recursively.
                if (field.getType().isPrimitive() || field.getType().equals(String.class)
                        || Number.class.equals(field.getType().getSuperclass())
                        || field.getType().equals(Boolean.class)
                        || field.get(obj) instanceof Enum) {
                    field.set(clone, field.get(obj));
                } else {
                    // A field pointing back at an object already being cloned is pointed at its
                    // clone, so references back up the graph do not recurse.
                    if (clones.containsKey(field.get(obj))) {
                        field.set(clone, clones.get(field.get(obj)));
                    } else {
                        Object fieldClone = cloneObject(field.get(obj), clones);
                        if (fieldClone == null) {
                            // Thrown only to reach the catch below, so one field that cannot be
                            // copied makes this clone, and every enclosing clone, null.
                            throw new IllegalStateException("Field could not be cloned: " + field.getName());
                        }
                        field.set(clone, fieldClone);
                    }
                }
            }
            return clone;
        } catch (Exception e) {
            return null;
        }
    }
}
