/*
 * Uses reflection to fill annotated fields of a handler with views found by id under a root view,
 * and to make annotated methods the click listeners of those views. The walk starts at the
 * handler's own class and goes up, ending before Object or before the first android.* class, so
 * Android's own classes are never scanned. For each class, fields are bound before methods.
 */
package com.pritaren.commonjar.xutils;

import android.app.Activity;
import android.view.View;

import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Applies @ViewInject fields and @OnClick methods of a handler (and its superclasses) to the
 * views found under a root view. Ids with no view are left alone.
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        // Call this after setContentView: before that, the decor view holds none of the layout's
        // views, so every lookup fails and nothing is bound.
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(final Object handler, View root) {
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, view);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view == null) {
                        continue;
                    }
                    // Classes are walked from the handler's class upward, so when a subclass and
                    // its superclass both bind one id, the superclass method's listener is set
                    // last and replaces the subclass's.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The method must take exactly one argument that a View fits; any
                                // other signature makes invoke throw IllegalArgumentException when
                                // the view is clicked.
                                method.invoke(handler, v);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            } catch (InvocationTargetException e) {
                                // Wraps what the method itself threw rather than the reflection
                                // wrapper, so the crash trace leads to the handler's own code.
                                throw new RuntimeException(e.getCause());
                            }
                        }
                    });
                }
            }
        }
    }
}
