/*
 * Small working replacement for the picture selector library: the selection being set up. Each
 * setter keeps its value under its own name and returns the model; a(listener) starts the pick.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.j.j;

import java.util.LinkedHashMap;
import java.util.Map;

public class SelectionModel {
    private final Activity activity;
    final int mime;
    ImageEngine imageEngine;
    /** The values given to the setters below, keyed by setter and parameter type. */
    final Map<String, Object> options = new LinkedHashMap<>();

    SelectionModel(Activity activity, int mime) {
        this.activity = activity;
        this.mime = mime;
    }

    /**
     * In this stub the values are only stored and never shape the pick, unlike the library, whose
     * settings configure its selection screen.
     */
    private SelectionModel keep(String setter, Object value) {
        options.put(setter, value);
        return this;
    }

    public SelectionModel a(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public SelectionModel a(int value) {
        return keep("a(int)", value);
    }

    public SelectionModel b(int value) {
        return keep("b(int)", value);
    }

    public SelectionModel c(int value) {
        return keep("c(int)", value);
    }

    public SelectionModel d(int value) {
        return keep("d(int)", value);
    }

    public SelectionModel a(int first, int second) {
        return keep("a(int,int)", new int[]{first, second});
    }

    public SelectionModel b(int first, int second) {
        return keep("b(int,int)", new int[]{first, second});
    }

    public SelectionModel a(boolean value) {
        return keep("a(boolean)", value);
    }

    public SelectionModel b(boolean value) {
        return keep("b(boolean)", value);
    }

    public SelectionModel c(boolean value) {
        return keep("c(boolean)", value);
    }

    public SelectionModel d(boolean value) {
        return keep("d(boolean)", value);
    }

    public SelectionModel e(boolean value) {
        return keep("e(boolean)", value);
    }

    public SelectionModel f(boolean value) {
        return keep("f(boolean)", value);
    }

    public SelectionModel g(boolean value) {
        return keep("g(boolean)", value);
    }

    public SelectionModel h(boolean value) {
        return keep("h(boolean)", value);
    }

    /**
     * Starts the pick; the listener gets the chosen image, or a() when the user backs out.
     */
    public void a(j listener) {
        PickActivity.listener = listener;
        activity.startActivity(new Intent(activity, PickActivity.class));
    }
}
