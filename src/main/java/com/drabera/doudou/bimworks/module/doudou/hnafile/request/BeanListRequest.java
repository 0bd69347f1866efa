package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The document services' replies: one &lt;itemTag&gt; element per bean, whose child elements carry
 * the bean's fields under the fields' own names (text, int, boolean or long). data is the last bean read.
 */
abstract class BeanListRequest<T> extends BaseRequest<T> {
    private final String itemTag;
    private final Class<T> type;

    BeanListRequest(SoapBody body, Context context, String itemTag, Class<T> type) {
        super(body, context);
        this.itemTag = itemTag;
        this.type = type;
        items = new ArrayList<>();
    }

    /** A bean was started; subclasses set what the reply does not carry. */
    protected void onItem(T item) {
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String name) {
                try {
                    if (itemTag.equals(name)) {
                        data = type.newInstance();
                        items.add(data);
                        onItem(data);
                    } else if (data != null) {
                        setField(data, name, readText(parser));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEndTag(String name) {
            }
        };
    }

    /** Sets the field of that name (declared by the bean's class or a superclass); other names are skipped. */
    static void setField(Object bean, String name, String text) throws IllegalAccessException {
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    if (field.getType() == String.class) {
                        field.set(bean, text);
                    } else if (field.getType() == int.class) {
                        field.setInt(bean, readNumber(text));
                    } else if (field.getType() == boolean.class) {
                        field.setBoolean(bean, "true".equalsIgnoreCase(text));
                    } else if (field.getType() == long.class) {
                        field.setLong(bean, text.trim().isEmpty() ? 0 : Long.parseLong(text.trim()));
                    }
                    return;
                }
            }
        }
    }

    private static int readNumber(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
