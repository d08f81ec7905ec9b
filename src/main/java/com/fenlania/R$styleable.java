/*
 * Holds arrays of integer IDs, one array per styled component name.
 */
package com.fenlania;

public final class R$styleable {

    /**
     * Every array here is in ascending order, and a value's position is its index, so inserting or
     * reordering a value shifts the index of each value after it.
     */
    public static final int[] AdsAttrs = {2130968619, 2130968620, 2130968622};
    public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968677, 2130969344};
    public static final int[] CoordinatorLayout = {2130969343, 2130969924};
    public static final int[] CoordinatorLayout_Layout = {16842931, 2130969357, 2130969358, 2130969359, 2130969411, 2130969425, 2130969426};
    public static final int[] FontFamily = {2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224};
    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969216, 2130969225, 2130969226, 2130969227, 2130970143};
    public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * Its first value, 16843173, is also the first value of ColorStateListItem.
     */
    public static final int[] GradientColorItem = {16843173, 16844052};
    public static final int[] LoadingImageView = {2130968857, 2130969283, 2130969284};
    public static final int[] SignInButton = {2130968794, 2130968932, 2130969776};

    private R$styleable() {
    }
}
