/*
 * Plain fields for one offer screen, grouped as a yearly block, a monthly block and the try
 * button, each with its own text and colour strings. Every field stays null when the answer omits
 * its key.
 */
package com.melrebex.android.webapi.model.trial;

import java.util.List;

/**
 * The subscription offer: texts, colours ("#RRGGBB"), pictures (background, monthly box, yearly box)
 * and the store's plan ids.
 */
public class TrialThreeData {
    public String title;
    public String titleColor;
    public List<Picture> pictures;
    public List<String> boxColors;
    public String yearlyPromoText;
    public String yearlyPromoColor;
    public String yearlyText;
    public String yearlyTextColor;
    public String yearlyPlanColor;
    /**
     * yearlyPlanId and monthlyPlanId name the store products that the plan buttons buy.
     */
    public String yearlyPlanId;
    public String monthlyText;
    public String monthlyTextColor;
    public String monthlyPlanColor;
    public String monthlyPlanId;
    public String tryButtonText;
    public String tryButtonTextColor;
    public String tryButtonColor;

    public static class Picture {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
