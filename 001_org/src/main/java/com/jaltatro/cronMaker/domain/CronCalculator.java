/*
 * Computes upcoming fire dates of a cron expression by having a Quartz scheduler work them out.
 * One shared instance holds the default scheduler and a durable job J1. calcNextRuns attaches a
 * trigger to that job and takes its first fire time. It then repeatedly rebuilds the trigger to
 * start one second after the last date, reschedules it and collects each returned date. Finally it
 * unschedules the trigger, leaving J1 without a trigger for the next call.
 */
package com.jaltatro.cronMaker.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class CronCalculator {

    private static CronCalculator instance;
    private Scheduler scheduler;
    private JobDetail job;

    private CronCalculator(){
        try {
            scheduler = StdSchedulerFactory.getDefaultScheduler();
        } catch (SchedulerException e) {
            throw new RuntimeException(e);
        }
        // Stored durably so J1 may stay in the scheduler with no trigger, as it does between
        // calls; passing true to addJob replaces any job already stored under that name.
        job = JobBuilder.newJob(DefaultJob.class)
                .withIdentity("J1")
                .storeDurably(true)
                .build();
        try {
            scheduler.addJob(job, true);
        } catch (SchedulerException e) {
            throw new RuntimeException(e);
        }
    }

    public static CronCalculator getInstance(){
        if(instance == null)
            instance = new CronCalculator();
        return instance;
    }

    /**
     * Cria um trigger em cima do Job e devolve as próximas datas de execução.
     */
    public synchronized List<Date> calcNextRuns(String cronExpression, Date startDate, int numberOfDates){
        // Zero or negative counts return an empty list without creating a trigger.
        if(numberOfDates<=0)
            return new ArrayList<>();

        String id = System.currentTimeMillis()+"";
        Trigger trigger = TriggerBuilder.newTrigger().withIdentity(id)
                .forJob(job)
                .withSchedule(CronScheduleBuilder.cronSchedule(cronExpression))
                .startAt(startDate)
                .build();
        List<Date> result = new ArrayList<>();
        Date nextDate = startDate;
        for(int i=0; i<numberOfDates; i++){
            if(i==0){
                try {
                    // scheduleJob returns the trigger's first fire time at or after startDate.
                    nextDate = scheduler.scheduleJob(trigger);
                    result.add(nextDate);
                } catch (SchedulerException e) {
                    throw new RuntimeException(e);
                }
            }else{
                // reschedule the job
                trigger = trigger.getTriggerBuilder()
                        .startAt( new Date(nextDate.getTime()+1000) )
                        .build();
                // Starting one second past the previous date makes the next fire time strictly
                // later. For example, with a five-minute schedule a previous 10:05:00 gives a
                // start of 10:05:01 and a next date of 10:10:00.
                try {
                    nextDate = scheduler.rescheduleJob(trigger.getKey(), trigger);
                    result.add(nextDate);
                } catch (SchedulerException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        try {
            scheduler.unscheduleJob(trigger.getKey());
        } catch (SchedulerException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public void shutdown(){
        try {
            scheduler.shutdown();
        } catch (SchedulerException e) {
            throw new RuntimeException(e);
        }
    }
}
