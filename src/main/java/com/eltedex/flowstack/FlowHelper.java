/*
 * Saves and restores fields marked @State by reflection, walking from an object's runtime class up
 * through each superclass and stopping before Object. Each value is stored as a Serializable under
 * the key "flow:" + simple class name + ":" + field name; for example, FlowFragment's mUid uses
 * flow:FlowFragment:mUid. The save walk and the load walk must see the same classes for their keys
 * to match. Both methods do nothing when the bundle is null.
 */
package com.eltedex.flowstack;

import android.os.Bundle;

import java.io.Serializable;
import java.lang.reflect.Field;

public class FlowHelper {
    public static void saveStateVariables(Object object, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Class currentClass = object.getClass();
        while (currentClass.getSuperclass() != null) {
            for (Field field : currentClass.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class)) {
                    try {
                        field.setAccessible(true);
                        // A non-null value must be Serializable here or the cast throws, and only
                        // IllegalAccessException is caught below.
                        Serializable x = (Serializable)field.get(object);
                        bundle.putSerializable("flow:" + currentClass.getSimpleName() + ":" + field.getName(), x);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            currentClass = currentClass.getSuperclass();
        }
    }

    public static void loadStateVariables(Object object, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Class currentClass = object.getClass();
        while (currentClass.getSuperclass() != null) {
            for (Field field : currentClass.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class)) {
                    try {
                        Serializable x = bundle.getSerializable("flow:" + currentClass.getSimpleName() + ":" + field.getName());
                        field.setAccessible(true);
                        // A key missing from the bundle gives null, and that null is written into
                        // the field.
                        field.set(object, x);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            currentClass = currentClass.getSuperclass();
        }
    }
}
