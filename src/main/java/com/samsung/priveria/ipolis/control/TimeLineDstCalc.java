/*
 * Rewrites one channel's timeline segments around daylight-saving transitions so that each segment
 * carries a single time type. getDstTimeLine is the entry point and chooses by day of year. On the
 * DST start day, getDstStartTimeLine splits Normal-to-DST segments and getOrderList sorts them. On
 * the DST end day, getSplitTimeLine pre-splits DST-to-Normal segments and getDstEndTimeLine
 * relabels the hour before dstEnd as DST1 and DST2. On other days the segments are only sorted.
 * Every path sorts by start time with the shared comparator. getTimeLineData builds new segments,
 * while some input segments and calendars are changed in place.
 */
package com.samsung.priveria.ipolis.control;

import android.util.Log;

import com.samsung.priveria.ipolis.information.Timeline;
import com.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;

/**
 * @file    TimeLineDstCalc.java
 * @brief   Timeline Calculate class
 *          한 채널 내에서의 타임라인데이터의 DST 계산을 해주는 클래스
 */

public class TimeLineDstCalc {
    private static final long ONE_SECOND = 1000L;
    private static final long ONE_HOUR = 3600*1000L;

    private TimeLineDstCalc() {
    }

    /**
     * Timeline 데이터 중 DST 시간이 포함하여 Normal 타임과 DST 타임을 분리한다.
     *
     * @param timelines [in/out] timeline 리스트
     * @param start [in] 요청 시작시간
     * @param end [in] 요청 종료시간
     * @param dstStart [in] dst 시작시간
     * @param dstEnd [in] dst 종료시간
     *
     */
    public static Timeline[] getDstTimeLine(Timeline[] timelines, GregorianCalendar start, GregorianCalendar end,
                                            GregorianCalendar dstStart, GregorianCalendar dstEnd) {

        // This changes the caller's dstEnd object. Any dstEnd in hour 0 moves back one minute with
        // the seconds set to 59, so 00:00:00 becomes 23:59:59 of the previous day, and the
        // day-of-year test below matches that previous day.
        if(dstEnd != null) {
            if(dstEnd.get(Calendar.HOUR_OF_DAY) == 0) {
                dstEnd.add(Calendar.MINUTE, -1);
                dstEnd.set(Calendar.SECOND, 59);
            }
        }

        if(dstStart != null && dstEnd != null) {

            // DST 시작지점이 보여지고 있다면
            if(dstStart.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR)) {
                timelines = getDstStartTimeLine(timelines, dstStart, dstEnd);
            }
            // DST 종료지점이 보여지고 있다면
            else if(dstEnd.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR)) {
                timelines = getDstEndTimeLine(timelines, dstStart, dstEnd);
            } else {
                Arrays.sort(timelines, comparator);
            }
        } else {
            Arrays.sort(timelines, comparator);
        }

        return timelines;
    }

    /*
     *  Normal 에서 DST 로 넘어가는 Timeline 을 DST 시작 시간을 기준으로
     *  Normal 구간과 DST 구간으로 splite한다.
     */
    private static Timeline[] getDstStartTimeLine(Timeline[] timelines, GregorianCalendar dstStart, GregorianCalendar dstEnd)
    {
        Timeline[] retailTimelines = null;

        try
        {
            Timeline      tempTimeline  = null;
            ArrayList<Timeline>  splitList = new ArrayList<Timeline>();

            int timeLinesLength = timelines.length;

            for(int i=0 ;  i<timeLinesLength ; ++i) {

                tempTimeline = timelines[i];

                // A segment that starts Normal and ends DST spans the forward jump and must be cut
                // in two.
                boolean isDstEvent = (tempTimeline.getStartTimeType() == (Timeline.TimeType.Normal)
                                      && tempTimeline.getEndTimeType() == (Timeline.TimeType.DST)) ? true : false;

                if(isDstEvent) {
                    // With segment start S, end E and dstStart D, the Normal part is S to D-1s and
                    // the DST part is D+1h to E, so the skipped hour between them belongs to
                    // neither part.
                    Timeline aTimeline = getTimeLineData(tempTimeline.getChannel(),
                                                         tempTimeline.getStartTime().getTimeInMillis(),
                                                         dstStart.getTimeInMillis() - ONE_SECOND,
                                                         Timeline.TimeType.Normal ,Timeline.TimeType.Normal, tempTimeline.getEventType());

                    Timeline bTimeline = getTimeLineData(tempTimeline.getChannel(),
                                                         dstStart.getTimeInMillis() + ONE_HOUR ,
                                                         tempTimeline.getEndTime().getTimeInMillis(),
                                                         Timeline.TimeType.DST, Timeline.TimeType.DST, tempTimeline.getEventType());
                    splitList.add(aTimeline);
                    splitList.add(bTimeline);
                } else {
                    splitList.add(tempTimeline);
                }
            }

            // Sorts the segments and pulls back any end that touches another segment's start.
            retailTimelines = getOrderList(splitList);

        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch(Exception e) {
            LogUtil.errorLogInfo("", "", e);
        }

        return retailTimelines;
    }

    /*
     * 1. DST 종료시점을 기준으로 타임라인이 분리되었는지 체크한다.
     * 2. DST 종료지점과 그로부터 1시간 이전 지점을 기준으로 DST1, DST2 TimeType 으로 splite한다.
     */
    private static Timeline[] getDstEndTimeLine(Timeline[] timelines, GregorianCalendar dstStart, GregorianCalendar dstEnd) {

        // 이미 분리해놓은 타임라인
        ArrayList<Timeline>  splitTimelines = getSplitTimeLine(timelines, dstStart, dstEnd);

        ArrayList<Timeline> lineList = new ArrayList<Timeline>();

        // DST 접속구간
        GregorianCalendar dstConnectionStart = new GregorianCalendar();
        dstConnectionStart.setTime(dstEnd.getTime());
        dstConnectionStart.add(GregorianCalendar.HOUR_OF_DAY, -1);

        Timeline tempTimeline = null;

        int size = splitTimelines.size();

        for(int i=0 ; i<size ; ++i) {

            tempTimeline = splitTimelines.get(i);

            Timeline.TimeType f = tempTimeline.getStartTimeType();
            Timeline.TimeType l = tempTimeline.getEndTimeType();
            GregorianCalendar ts = tempTimeline.getStartTime();
            GregorianCalendar te = tempTimeline.getEndTime();

            // DST 뷰에 Normal 만 붙는 부분
            if(f == Timeline.TimeType.Normal && l == Timeline.TimeType.Normal) {

                // A Normal segment that crosses dstEnd splits into a DST2 part ending one second
                // before dstEnd and a Normal part starting at dstEnd. A segment that ends at or
                // before dstEnd is relabeled DST2 in place, and a segment that ends later is kept
                // unchanged.
                if(ts.compareTo(dstEnd) < 0 && dstEnd.compareTo(te) < 0) {

                    Timeline a = getTimeLineData(tempTimeline.getChannel(), ts.getTimeInMillis(),
                                                 dstEnd.getTimeInMillis()-ONE_SECOND, Timeline.TimeType.DST2, Timeline.TimeType.DST2, tempTimeline.getEventType());

                    Timeline b = getTimeLineData(tempTimeline.getChannel(), dstEnd.getTimeInMillis(),
                                                 te.getTimeInMillis(), Timeline.TimeType.Normal, Timeline.TimeType.Normal, tempTimeline.getEventType());

                    lineList.add(a);
                    lineList.add(b);
                }

                else if(te.compareTo(dstEnd)<=0) {
                    tempTimeline.setStartTimeType(Timeline.TimeType.DST2);
                    tempTimeline.setEndTimeType(Timeline.TimeType.DST2);

                    lineList.add(tempTimeline);
                } else {
                    lineList.add(tempTimeline);
                }
            }

            // DST 뷰에 DST만 붙는 부분
            if(f == Timeline.TimeType.DST && l == Timeline.TimeType.DST) {
                // A DST segment that crosses dstConnectionStart splits into a DST part ending one
                // second before it and a DST1 part from it onward. A segment starting at or after
                // dstConnectionStart is relabeled DST1 in place, and an earlier one is kept
                // unchanged. A segment whose two types are not both Normal or both DST matches
                // neither block and is left out of lineList.
                if(ts.compareTo(dstConnectionStart)<0 && dstConnectionStart.compareTo(te) < 0) {

                    Timeline a = getTimeLineData(tempTimeline.getChannel(), ts.getTimeInMillis(),
                                                 dstConnectionStart.getTimeInMillis()-ONE_SECOND, Timeline.TimeType.DST, Timeline.TimeType.DST, tempTimeline.getEventType());

                    Timeline b = getTimeLineData(tempTimeline.getChannel(), dstConnectionStart.getTimeInMillis(),
                                                 te.getTimeInMillis(), Timeline.TimeType.DST1, Timeline.TimeType.DST1, tempTimeline.getEventType());

                    lineList.add(a);
                    lineList.add(b);
                }
                else if(ts.compareTo(dstConnectionStart) >= 0) {
                    tempTimeline.setStartTimeType(Timeline.TimeType.DST1);
                    tempTimeline.setEndTimeType(Timeline.TimeType.DST1);

                    lineList.add(tempTimeline);
                } else {
                    lineList.add(tempTimeline);
                }
            }
        }

        // The array is sized before sorting, and the sort does not change the size, so every slot
        // is filled.
        Timeline[] temps = new Timeline[lineList.size()];

        Collections.sort(lineList, comparator);

        for(int i=0 ; i<lineList.size() ; ++i)
            temps[i] = lineList.get(i);

        return temps;
    }

    /**
     * DST 종료지점이 보여지고 있다면, 타임라인을 미리 쪼개놓는다.
     * 1. DST 종료지점에서 1시간 전을 기준으로 타임라인을 splite한다.
     */
    private static ArrayList<Timeline> getSplitTimeLine(Timeline[] timelines, GregorianCalendar dstStart, GregorianCalendar dstEnd) {
        Timeline tempTimeline           = null;
        ArrayList<Timeline> splitList      = null;

        try
        {
            // dstEnd minus one hour; an end equal to this instant means the segment already stops
            // where the repeated hour starts.
            GregorianCalendar oneHourBefroeDstEndTime = new GregorianCalendar();
            oneHourBefroeDstEndTime.setTimeInMillis(dstEnd.getTimeInMillis() - ONE_HOUR);
            int timeLinesLength = timelines.length;

            splitList = new ArrayList<>();

            /*
             * DST 지점이 보여지고 있을때
             * DST에 해당하는 구간과 BS에 해당하는 구간이 명확히 나눠지도록 한다.
             */
            for (int i = 0; i < timeLinesLength; ++i)
            {
                tempTimeline = timelines[i];

                // A segment that starts DST and ends Normal spans the backward transition.
                boolean isStart = (tempTimeline.getStartTimeType() == (Timeline.TimeType.DST)) &&
                                  (tempTimeline.getEndTimeType() == (Timeline.TimeType.Normal)) ?
                                  true : false;

                if(isStart)
                {
                    // 날짜바 줌레벨에 따라 타임세그먼트의 범위가 DST종료시간과의 1시간 간격을 초과할 수도 있다.
                    if(tempTimeline.getEndTime().equals(oneHourBefroeDstEndTime))
                    {
                        Timeline a = getTimeLineData(tempTimeline.getChannel(), tempTimeline.getStartTime().getTimeInMillis(),
                                                     dstEnd.getTimeInMillis() - ONE_SECOND, Timeline.TimeType.DST, Timeline.TimeType.DST, tempTimeline.getEventType());

                        splitList.add(a);
                    }
                    else
                    {
                        // With dstEnd D, start S and end E, this makes a DST part from S to D-1s
                        // and a Normal part from D-1h to E. The parts overlap in the hour before
                        // D; getDstEndTimeLine later cuts the DST part into DST up to D-1h-1s and
                        // DST1 from D-1h to D-1s. If E is after D, it cuts the Normal part into
                        // DST2 from D-1h to D-1s and Normal from D onward.
                        Timeline aTimeline = getTimeLineData(tempTimeline.getChannel(),
                                                         tempTimeline.getStartTime().getTimeInMillis(),
                                                         dstEnd.getTimeInMillis() - ONE_SECOND,
                                                         Timeline.TimeType.DST, Timeline.TimeType.DST , tempTimeline.getEventType());

                        Timeline bTimeline = getTimeLineData(tempTimeline.getChannel(),
                                                         oneHourBefroeDstEndTime.getTimeInMillis(),
                                                         tempTimeline.getEndTime().getTimeInMillis(),
                                                         Timeline.TimeType.Normal, Timeline.TimeType.Normal, tempTimeline.getEventType());

                        splitList.add(aTimeline);
                        splitList.add(bTimeline);

                    }
                } else {
                    splitList.add(tempTimeline);
                }
            }

            // On an exception the method returns null instead of the list.
            return splitList;
        } catch (RuntimeException e){
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e){
            LogUtil.errorLogInfo("", "", e);
        }

        return null;
    }

    /********************************************************************
    * @brief        timelineData 순서대로 정렬
    * @return       timelineData 리스트
    * @param        splitList : 정렬할 timelineData 리스트
    ********************************************************************/
    private static Timeline[] getOrderList(ArrayList<Timeline> splitList)
    {
        // After sorting, a segment whose end equals another segment's start gets its own end
        // calendar moved back one second, so 10:00:00 becomes 09:59:59. endLoc is not recomputed,
        // so several matches still move the end back only once.
        long startLoc = 0;
        long endLoc = 0;
        int listSize = splitList.size();
        Timeline[] tempLines = new Timeline[listSize];
        Collections.sort(splitList, comparator);

        for(int i=0 ; i<listSize ; ++i)
        {
            Timeline tl = splitList.get(i);
            GregorianCalendar c = tl.getEndTime();
            endLoc = c.getTimeInMillis();
            for(int j=0 ; j<listSize ; ++j)
            {
                startLoc = splitList.get(j).getStartTime().getTimeInMillis();
                if(i!=j)
                {
                    if(endLoc==startLoc)
                    {
                        c.setTimeInMillis(endLoc - ONE_SECOND);
                        tl.setEndTime(c);
                    }
                }
            }
            tempLines[i] = tl;
        }

        return tempLines;
    }

    /**
     * Builds a new segment with fresh calendars set from the given milliseconds, so it shares no
     * calendar with the segment it came from.
     */
    private static Timeline getTimeLineData(int channel, long startTime, long endTime, Timeline.TimeType startType, Timeline.TimeType endType, Timeline.EventType eventType)
    {
        GregorianCalendar startT = new GregorianCalendar();
        GregorianCalendar endT = new GregorianCalendar();

        startT.setTimeInMillis(startTime);
        endT.setTimeInMillis(endTime);

        Timeline timeline = new Timeline();
        timeline.setChannel(channel);
        timeline.setStartTime(startT);
        timeline.setEndTime(endT);
        timeline.setStartTimeType(startType);
        timeline.setEndTimeType(endType);
        timeline.setEventType(eventType);

        return timeline;
    }

    /**
     * Writes one segment to the log as start and type "~" end and type, using a compact local
     * date-time pattern.
     */
    private static void log(Timeline timeline) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");

        GregorianCalendar startTime = timeline.getStartTime();
        GregorianCalendar endTime = timeline.getEndTime();
        Timeline.TimeType startTimeType = timeline.getStartTimeType();
        Timeline.TimeType endTimeType = timeline.getEndTimeType();

        String startTimeString = sf.format(startTime.getTime());
        String endTimeString = sf.format(endTime.getTime());

        Log.i("iPOLiS_SDK", startTimeString + ", " + startTimeType + " ~ " + endTimeString + ", " + endTimeType);
    }

    /**
     * Orders by start instant only. Arrays.sort and Collections.sort on objects are stable, so
     * segments with equal starts keep their input order.
     */
    private static final Comparator<Timeline> comparator = new Comparator<Timeline>() {
        // 시작 시간 순으로 정렬
        public int compare(Timeline t1, Timeline t2) {
            return t1.getStartTime().compareTo(t2.getStartTime());
        }
    };
}
