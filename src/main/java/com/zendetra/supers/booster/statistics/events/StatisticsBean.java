/*
 * Plain holder for the text fields of one statistics record; callers set the public fields
 * directly, and toString renders them all for logging.
 */
package com.zendetra.supers.booster.statistics.events;

public class StatisticsBean {

    public String operationId;
    public String statisticsObject;
    public String entrance;
    public String tab;
    public String location;
    public String relativeObject;
    public String remark;

    /**
     * Every field starts as an empty string, so callers and toString see "" rather than null.
     */
    public StatisticsBean(){
        operationId = "";
        statisticsObject = "";
        entrance = "";
        tab = "";
        location = "";
        relativeObject = "";
        remark = "";
    }

    /**
     * Only operationId is set here; the other six fields stay null, unlike with the no-argument
     * constructor.
     */
    public StatisticsBean(String id){
        operationId = id;
    }

    public static StatisticsBean create(){
        return new StatisticsBean();
    }

    @Override
    public String toString() {
        return "Statistics101Bean{" +
                "operationId='" + operationId + '\'' +
                ", statisticsObject='" + statisticsObject + '\'' +
                ", entrance='" + entrance + '\'' +
                ", tab='" + tab + '\'' +
                ", location='" + location + '\'' +
                ", relativeObject='" + relativeObject + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
