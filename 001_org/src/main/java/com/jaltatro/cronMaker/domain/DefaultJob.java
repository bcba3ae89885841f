package com.jaltatro.cronMaker.domain;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * Prázdná úloha: CronCalculator plánuje jen spouštěč, aby získal časy běhu.
 */
public class DefaultJob implements Job {

    /**
     * The empty body means a fire of the trigger has no effect.
     */
    @Override
    public void execute(JobExecutionContext context) {
    }
}
