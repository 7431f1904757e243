/*
 * Turns a subclass's fields into a JSON object by reflection, so a request or log class only needs
 * to declare fields that carry a key. Only fields declared on the runtime class itself are read,
 * not inherited ones.
 */
package cn.uc.gamesdk.network.params;

import cn.uc.gamesdk.log.LogUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

import org.json.JSONObject;

/** Request and log parameters: each field marked with {@link Key} goes out under its key. */
public class Params {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Key {
        String value();
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        for (Field field : getClass().getDeclaredFields()) {
            Key key = field.getAnnotation(Key.class);
            // Fields without a key are never sent. With org.json, putting a null value removes the
            // key, so null fields are left out as well.
            if (key == null)
                continue;
            try {
                // Needed for private fields, such as the test's private final action field.
                field.setAccessible(true);
                json.put(key.value(), field.get(this));
            } catch (Exception e) {
                // A field that fails to read is logged under its key and skipped, and the
                // remaining fields are still put.
                LogUtil.error(getClass().getSimpleName(), "toJsonObject", key.value(), e);
            }
        }
        return json;
    }
}
