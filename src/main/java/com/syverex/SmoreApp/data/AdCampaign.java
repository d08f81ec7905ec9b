/*
 * Holds an ad campaign code and turns it into a short, lowercase key for Firebase events,
 * optionally prefixed.
 */
package com.syverex.SmoreApp.data;

public class AdCampaign {
    private String code = null;
    private final String source = null;
    private final String campaign = null;

    public AdCampaign() {}

    public AdCampaign(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "AdCampaign{" +
                "code='" + code + '\'' +
                ", source='" + source + '\'' +
                ", campaign='" + campaign + '\'' +
                '}';
    }

    /**
     * Joins the prefix and code with "_" when the prefix is non-empty, turns hyphens into
     * underscores, strips every character but letters, digits and underscores, lowercases, and
     * cuts to 32 characters; e.g. prefix "ad" and code "Spring-Sale!" give "ad_spring_sale".
     */
    public String getFirebaseEventKey(String prefix) {
        String base = prefix.length() > 0 ? prefix + "_" + code : code;
        String res = base.replace("-", "_")
                .replaceAll("[^a-zA-Z0-9_]*", "")
                .toLowerCase();
        if (res.length() > 32) {
            return res.substring(0, 32);
        }
        return res;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getSource() {
        return source;
    }
}
