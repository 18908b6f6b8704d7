package org.cyvevo.servlet;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.cyvevo.db.SBConnectionPoolManager;

/*
 * The job of this class is to basically set up all the important features
 * such as loggers, properties and connection pools and to ensure 
 * that we don't have this "inited" more than once
 * 
 */
public class SBConfigClass {
	public static boolean initedOrNot = false;
	static Logger log = null;
	
	synchronized public static void initConfig(String configurationLoc,String runningOn){
		if(initedOrNot){
			log.debug("Somone is trying to init. Already initialized !");
			return;
		}
		else{
			// a Windows drive letter such as C:, else nothing
			String driveUsed = runningOn.matches("[A-Za-z]:") ? runningOn : "";
			
			GeometryProperties props = new GeometryProperties(driveUsed+configurationLoc);
			PropertyConfigurator.configureAndWatch(GeometryProperties.getLoggingLoc());
			log = Logger.getLogger(SBConfigClass.class);
			log.info("Started Logging Instance!");
			
			GeometryProperties.setDriveUsed(driveUsed);
			GeometryProperties.setTempDir();
			GeometryProperties.setUpHSQL();
			SBConnectionPoolManager.getInstance();
			log.info("Set up the Connection Pool");
			initedOrNot = true;
		}
		return;
	}
}
