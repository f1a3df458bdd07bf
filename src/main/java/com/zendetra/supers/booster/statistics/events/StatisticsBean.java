package com.zendetra.supers.booster.statistics.events;

/**
 * Public mutable fields that callers fill in directly after create().
 */
public class StatisticsBean {

    public String mOpeateId;
    public String mStatisticsObject;
    public String mEntrance;
    public String mTab;
    public String mLocation;
    public String mRelativeObject;
    public String mRemark;

    /**
     * Every field starts as "", so toString prints '' rather than null.
     */
    public StatisticsBean(){
        mOpeateId = "";
        mStatisticsObject = "";
        mEntrance = "";
        mTab = "";
        mLocation = "";
        mRelativeObject = "";
        mRemark = "";
    }

    /**
     * Only the id is set here; the other fields stay null.
     */
    public StatisticsBean(String id){
        mOpeateId = id;
    }

    public static StatisticsBean create(){
        return new StatisticsBean();
    }

    @Override
    public String toString() {
        return "Statistics101Bean{" +
                "mOpeateId='" + mOpeateId + '\'' +
                ", mStatisticsObject='" + mStatisticsObject + '\'' +
                ", mEntrance='" + mEntrance + '\'' +
                ", mTab='" + mTab + '\'' +
                ", mLocation='" + mLocation + '\'' +
                ", mRelativeObject='" + mRelativeObject + '\'' +
                ", mRemark='" + mRemark + '\'' +
                '}';
    }
}
