/*
 * Defines the fixed project categories, each with a display label, an icon drawable and a colour
 * resource. They are gathered into a list once, when the class loads.
 */
package com.example.camile.helpstudent.utils;

import com.example.camile.helpstudent.R;

import java.util.ArrayList;
import java.util.List;

public class SoftwareTypeUtils {

    private static List<SoftwareType> softwareTypes;

    static {
        //添加分类
        softwareTypes = new ArrayList<>();
        for (SoftwareType softwareType : SoftwareType.values()) {
            softwareTypes.add(softwareType);
        }
    }

    public enum SoftwareType {
        ANDROID(0, "安卓应用", R.drawable.ic_android, R.color.color_main),
        IOS(1, "苹果应用", R.drawable.ic_ios, R.color.color_main),
        BACKEND(2, "服务器项目", R.drawable.ic_java, R.color.color_main);

        private int index, drawable, color;
        private String desc;

        SoftwareType(int index, String desc, int drawable, int color) {
            this.index = index;
            this.desc = desc;
            this.drawable = drawable;
            this.color = color;
        }

        public String getDesc() {
            return desc;
        }
        public int getDrawable() {
            return drawable;
        }
        public int getIndex() {
            return index;
        }
        public int getColor() {
            return color;
        }
    }

    /**
     * 获取所有分类的枚举
     */
    public static List<SoftwareType> getSoftwareTypes() {
        // Returns the shared list itself, so a caller that adds or removes entries changes what
        // getSoftwareType returns.
        return softwareTypes;
    }

    public static SoftwareType getSoftwareType(int index) {
        // The list follows declaration order, so a position matches each constant's index field;
        // an index outside 0 to 2 throws IndexOutOfBoundsException.
        return softwareTypes.get(index);
    }
}
