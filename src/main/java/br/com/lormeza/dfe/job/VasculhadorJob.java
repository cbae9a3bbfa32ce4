/*
 * Quartz job that on each firing reads the "tela" entry of its job data map and, when that entry
 * holds a Tela, calls its vasculhar method; a missing entry or one of another type makes the run
 * do nothing.
 */
package br.com.lormeza.dfe.job;

import br.com.lormeza.dfe.form.Tela;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class VasculhadorJob implements Job{

	/* (non-Javadoc)
	 * @see org.quartz.Job#execute(org.quartz.JobExecutionContext)
	 */
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException { 
			JobDataMap data = context.getJobDetail().getJobDataMap();
			Tela tela = null;
			if(data.get("tela") instanceof Tela){
				tela = (Tela) data.get("tela");
			} 
			if(tela!=null){
				tela.vasculhar();
			}
	}

}
