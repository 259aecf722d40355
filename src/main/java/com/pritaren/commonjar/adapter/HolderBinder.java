package com.pritaren.commonjar.adapter;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills a view holder's fields from an item view: each field takes the view whose id is the
 * field of the same name in the app's R.id class. Fields with no such id are left alone.
 */
class HolderBinder {

    static void bind(Object holder, View itemView, Class<?> idClass) {
        for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    int id = idClass.getField(field.getName()).getInt(null);
                    View view = itemView.findViewById(id);
                    if (view != null) {
                        field.setAccessible(true);
                        field.set(holder, view);
                    }
                } catch (NoSuchFieldException e) {
                    // not a view of the layout
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
