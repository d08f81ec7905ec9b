/*
 * Fluent builder for Gson JsonObjects. When json() is called, a named instance wraps its
 * properties in an outer object keyed by its name, and an unnamed one returns them directly.
 * Values are stored through toString, so every property is a string: 5 becomes "5".
 */
package com.syverex.SmoreApp.helpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FakeJson {
    private JsonObject job;
    private String name;

    public FakeJson() {
        job = new JsonObject();
    }

    public FakeJson(String name) {
        this.name = name;
        job = new JsonObject();
    }

    public FakeJson addProperty(String name, Object value) {
        job.addProperty(name, value.toString());
        return this;
    }
    /**
     * Unwraps the child's outer object and adds its contents under the child's own name.
     */
    public FakeJson addSub(FakeJson fakeJson) {
        JsonObject jo = fakeJson.json();
        job.add(fakeJson.name, jo.get(fakeJson.name));
        return this;
    }
    /**
     * Each element is the item's json(), so named items appear as {name: {...}} inside the array.
     */
    public FakeJson addList(String name, FakeJson ... items) {
        JsonArray ja = new JsonArray();
        for (FakeJson fakeJson : items) {
            ja.add(fakeJson.json());
        }
        job.add(name, ja);
        return this;
    }

    public JsonObject json() {
        if (name == null)
            return job;

        JsonObject jo = new JsonObject();
        jo.add(name, job);
        return jo;
    }
}
