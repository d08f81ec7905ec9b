/*
 * Reports a view's on-screen position and size, and hands each direct child of a ViewGroup to a
 * caller-supplied walker, passing this object along so the walker can keep descending. Children
 * are visited in index order or, when Z ordering is requested on API 21 or later, grouped by
 * elevation. Every call on one instance shares the location buffer.
 */
package com.iab.omid.library.taboola.processor;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.iab.omid.library.taboola.utils.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class d implements a
{

    /**
     * Reused buffer for getLocationOnScreen, x at index 0 and y at index 1, so each call on this
     * instance overwrites the previous result.
     */
    private final int[] a = new int[2];



    // Visits the children grouped by elevation, lowest Z first.
    @TargetApi(21)
    private void b(ViewGroup viewGroup, JSONObject jsonObject, a_2 treeWalker, boolean childFlag) {
        int i;
        // Children with equal Z share one list and keep their index order; for example, Z values
        // 4, 0, 4 at indices 0, 1, 2 give the sorted keys 0 and 4, so the visit order is 1, 0, 2.
        HashMap viewsByZ = new HashMap();
        for (i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            ArrayList views = (ArrayList) viewsByZ.get(Float.valueOf(childAt.getZ()));
            if (views == null) {
                views = new ArrayList();
                viewsByZ.put(Float.valueOf(childAt.getZ()), views);
            }
            views.add(childAt);
        }
        ArrayList sortedZValues = new ArrayList(viewsByZ.keySet());
        Collections.sort(sortedZValues);
        Iterator iterator = sortedZValues.iterator();
        while (iterator.hasNext()) {
            ArrayList viewsAtZ = (ArrayList) viewsByZ.get((Float) iterator.next());
            for (i = 0; i < viewsAtZ.size(); i++) {
                treeWalker.a((View) viewsAtZ.get(i), this, jsonObject, childFlag);
            }
        }
    }

    private void a(ViewGroup viewGroup, JSONObject jsonObject, a_2 treeWalker, boolean childFlag) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            treeWalker.a(viewGroup.getChildAt(i), this, jsonObject, childFlag);
        }
    }


    @Override
    public JSONObject a(View view) {
        if(view == null){
            // A null view yields a zero origin and a zero size.
            return c.a(0, 0, 0, 0);
        }else {
            int width = view.getWidth();
            int height = view.getHeight();
            view.getLocationOnScreen(this.a);
            return  c.a(this.a[0], this.a[1], width, height);
        }

    }

    @Override
    public void a(View view, JSONObject jsonObject, a_2 treeWalker, boolean orderByZ, boolean childFlag) {
        // A view that is not a ViewGroup has no children, so nothing is visited.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        // View.getZ exists only from API 21, so older devices fall back to index order even when Z
        // ordering is requested.
        if (!orderByZ || Build.VERSION.SDK_INT < 21) {
            a((ViewGroup) view, jsonObject, treeWalker, childFlag);
        } else {
            b((ViewGroup) view, jsonObject, treeWalker, childFlag);
        }
    }

}
