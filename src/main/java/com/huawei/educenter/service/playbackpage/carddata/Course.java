/*
 * Plain data holder for one course's card: public fields tagged with FieldAlias, getters, and a
 * copy constructor that rebuilds a Course from another one through those getters. Each constructor
 * passes a name to FLCardData. That name is the caller's own, or "Course" for both the no-argument
 * and copy forms, because Course.class.getSimpleName() is "Course". The nested
 * VipServiceExplicitInfo type holds a single labelLogo string, and its instances are kept in a
 * list that starts empty.
 */
package com.huawei.educenter.service.playbackpage.carddata;

import com.huawei.educenter.CardMarker;
import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

import java.util.ArrayList;
import java.util.List;

public class Course extends FLCardData implements CardMarker {
    @FieldAlias("courseId")
    public String courseId;

    @FieldAlias("name")
    public String name;

    @FieldAlias("imageUrl")
    public String imageUrl;

    @FieldAlias("isFree")
    public boolean isFree;

    @FieldAlias("detailId")
    public String detailId;

    @FieldAlias("subtitle")
    public String subtitle;

    @FieldAlias("sellingMode")
    public int sellingMode;

    @FieldAlias("verticalImageUrl")
    public String verticalImageUrl;

    @FieldAlias("courseType")
    public String courseType;

    @FieldAlias("totalLessonNum")
    public int totalLessonNum;

    @FieldAlias("vipServiceExplicitInfos")
    public List<VipServiceExplicitInfo> vipServiceExplicitInfos = new ArrayList<>();

    @FieldAlias("courseHighLight")
    public String courseHighLight;

    public Course(String name) {
        super(name);
    }

    public Course() {
        super("Course");
    }

    /**
     * Copies field by field, and a null argument throws NullPointerException on the first getter.
     * Strings and primitives end up independent, but the VIP list is the same object as the
     * source's, so adding to it through one Course shows in both.
     */
    public Course(Course course) {
        super(Course.class.getSimpleName());
        this.courseId = course.getCourseId();
        this.name = course.getName();
        this.imageUrl = course.getImageUrl();
        this.isFree = course.isFree();
        this.detailId = course.getDetailId();
        this.subtitle = course.getSubtitle();
        this.sellingMode = course.getSellingMode();
        this.verticalImageUrl = course.getVerticalImageUrl();
        this.courseType = course.getCourseType();
        this.totalLessonNum = course.getTotalLessonNum();
        this.vipServiceExplicitInfos = course.getVipServiceExplicitInfos();
        this.courseHighLight = course.getCourseHighLight();
    }

    public String getCourseHighLight() {
        return courseHighLight;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getSellingMode() {
        return sellingMode;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTotalLessonNum() {
        return totalLessonNum;
    }

    public String getVerticalImageUrl() {
        return verticalImageUrl;
    }

    public List<VipServiceExplicitInfo> getVipServiceExplicitInfos() {
        return vipServiceExplicitInfos;
    }

    public boolean isFree() {
        return isFree;
    }

    /**
     * Leaves out verticalImageUrl, vipServiceExplicitInfos and courseHighLight, so those fields
     * never appear in logged output.
     */
    @Override
    public String toString() {
        return "Course{" +
                "courseId='" + courseId + '\'' +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isFree=" + isFree +
                ", detailId='" + detailId + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", sellingMode=" + sellingMode + '\'' +
                ", courseType='" + courseType + '\'' +
                ", totalLessonNum=" + totalLessonNum +
                '}';
    }

    /**
     * Holds only labelLogo; toString prints it quoted, and a null value prints as
     * labelLogo='null'.
     */
    public static class VipServiceExplicitInfo implements CardMarker {
        @FieldAlias("labelLogo")
        public String labelLogo;

        @Override
        public String toString() {
            return "VipServiceExplicitInfo{" +
                    "labelLogo='" + labelLogo + '\'' +
                    '}';
        }
    }
}
