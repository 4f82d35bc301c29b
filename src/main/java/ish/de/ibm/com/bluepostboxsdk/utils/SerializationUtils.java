package ish.de.ibm.com.bluepostboxsdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class SerializationUtils {

    private static final String TAG = SerializationUtils.class.getName();

    /**
     * Returns null on any failure, e.g. a non-Serializable object in the graph.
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
     * Null means either failure (including null input) or bytes that encode a null reference.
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
     * Copies obj field by field into a fresh instance, which needs an accessible no-arg
     * constructor. Only fields declared on obj's own class are visited. Null and final fields keep
     * the constructor's values. Any exception makes the whole result null.
     */
    public static Object cloneObject(Object obj) {
        try {
            Object clone = obj.getClass().newInstance();
            for (Field field : obj.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.get(obj) == null || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                // Primitives, String, Boolean and direct Number subclasses are shared by
                // reference. Other fields are cloned recursively.
                if (field.getType().isPrimitive() || field.getType().equals(String.class)
                        || field.getType().getSuperclass().equals(Number.class)
                        || field.getType().equals(Boolean.class)) {
                    field.set(clone, field.get(obj));
                } else {
                    // A field pointing straight back at obj is pointed at the clone, so this
                    // self-reference does not recurse.
                    if (field.get(obj) == obj) {
                        field.set(clone, clone);
                    } else {
                        field.set(clone, cloneObject(field.get(obj)));
                    }
                }
            }
            return clone;
        } catch (Exception e) {
            return null;
        }
    }
}
