package com.syverex.SmoreApp.data.model;

import java.util.List;

/**
 * Answer of GET /setting/{name}; SettingsPage is one page of GET /setting.
 */
public class SettingResponse {
    public Setting data;

    public static class Setting {
        public String name;
        public String value;
    }

    public static class SettingsPage {
        public Data data;

        public static class Data {
            public List<Setting> settings;
        }
    }
}
