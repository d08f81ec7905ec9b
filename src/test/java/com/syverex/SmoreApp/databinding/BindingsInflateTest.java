package com.syverex.SmoreApp.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 * Every view binding of the app inflates its layout: a layout that lacks a view the binding names, or holds it
 * as another type, makes bind() throw.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BindingsInflateTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> bindings() throws Exception {
        // the binding classes compiled with the app, beside its R
        File dir = new File(new File(R.class.getResource("R.class").toURI()).getParentFile(), "databinding");
        TreeSet<String> names = new TreeSet<>();
        for (String file : dir.list()) {
            if (file.endsWith("Binding.class")) names.add(file.substring(0, file.length() - ".class".length()));
        }
        List<Object[]> params = new ArrayList<>();
        for (String name : names) params.add(new Object[] {name});
        assertFalse("no binding classes found", params.isEmpty());
        return params;
    }

    private final String name;

    public BindingsInflateTest(String name) {
        this.name = name;
    }

    @Test
    public void inflatesItsLayout() throws Throwable {
        Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name);
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        Object binding;
        try {
            try {
                binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (NoSuchMethodException mergeRoot) {
                // a <merge> layout is inflated into the parent it is given
                Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                binding = inflate.invoke(null, inflater, new FrameLayout(context));
            }
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        assertNotNull(((ViewBinding) binding).getRoot());
    }
}
