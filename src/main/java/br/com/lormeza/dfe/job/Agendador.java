/*
 * Starts Quartz's default scheduler on construction and registers one job that runs VasculhadorJob
 * on a fixed cron schedule, passing the caller's parameters through the job data map.
 */
package br.com.lormeza.dfe.job;

import java.text.ParseException;
import java.util.Map;

import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.JobDetailImpl;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.triggers.CronTriggerImpl;

public class Agendador {

	Scheduler scheduler = null;
	 
	 
	public Agendador() throws SchedulerException {
		scheduler = StdSchedulerFactory.getDefaultScheduler();
		scheduler.start();
	}
	
	public void agendarLeitura(Map<? extends String, ? extends Object> parametros) throws SchedulerException, ParseException {
		JobDetail job = new JobDetailImpl("job01", "group01", VasculhadorJob.class);
		if(parametros!=null){
			// These entries are what VasculhadorJob reads on each firing, such as its "tela" key;
			// null leaves the map empty.
			job.getJobDataMap().putAll(parametros);
		}
		
		// Second 0 and minute 0/2 fire at 12:00:00, 12:02:00, 12:04:00 and so on, every two
		// minutes.
		CronTriggerImpl trigger = new CronTriggerImpl("trigger01", "group01", "0 0/2 * * * ?");
		scheduler.scheduleJob(job, trigger);
	}
}
