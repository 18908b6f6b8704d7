/*
 * Holds the configuration in static fields shared by all callers. The constructor loads a
 * properties file into props, and most getters read keys from it, some with driveUsed put in
 * front. Until the constructor has run, props is null and those getters throw a
 * NullPointerException. setDriveUsed and setTempDir must run before setUpHSQL, which copies the
 * HSQL database file into tempDir. redirectToErrorPage sends the browser to the shared error page.
 */
package org.cyvevo.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
* Loads up the requisite configuration and other details
* 
*/
public class GeometryProperties 
{
	static String driveUsed = "";
	//the location where we are gonna cache the files
	static String tempDir = "";  
	//the name of the hsql file to copy over
	static String hsqlDBName = "";
	static Properties props=null;
	static Logger log = Logger.getLogger(GeometryProperties.class.getName());
		
	public static String getHSQLName()
	{
		return props.getProperty("HSQL_NAME");
	}

	public static String getServerMode()
	{
		return props.getProperty("server");
	}

	public static String getAppletFilesLoc()
	{
		return driveUsed+props.getProperty("APPLET_FILES_LOC");
	}


	/**
	 * Each call replaces the shared props; if the file cannot be read, the error is only printed.
	 */
	public GeometryProperties(String locToProps)
	{
		try
		{
			props = new Properties();
			FileInputStream fis = new FileInputStream(locToProps);
			props.load(fis);
			fis.close();
			
		}
		catch (Exception e)
		{
			System.out.println("Cannot Read Properties File");
			e.printStackTrace();
		}
	}
	
	static public int getNumDbCons()
	{
		// Throws NumberFormatException if NumCons is missing or is not an integer.
		return Integer.parseInt((String)props.get("NumCons"));
		
	}
	static public String getDBImpl()
	{
		return (String)props.get("DBIMPL");
	}

	/**
	 * Returns the same tempDir as getTempDir, so it is empty until setTempDir runs.
	 */
	public static String getTempXMLLoc()
	{
		return tempDir;
	}

	public static String getXSLLoc()
	{
		return driveUsed+props.get("XSL_LOC");
	}

	public static String getHSQLLoc()
	{
		return (String)props.get("HSQL_LOC");
	}

	public static String getLoggingLoc()
	{
		return driveUsed+props.get("LOGGING_LOC");
	}

	/*
	* These fns are for the database object
	*/
	public static String getDBHost()
	{
		return (String)props.get("DB_HOST");
	}

	public static String getDBUserName()
	{
		return (String)props.get("DB_USER");
	}

	public static String getDBPassword()
	{
		return (String)props.get("DB_PASS");
	}

	public static String getDBName()
	{
		return (String)props.get("DB_NAME");
	}

	public static void setDriveUsed(String dU)
	{
		driveUsed = dU;
	}

	public static String getDriveUsed()
	{
		return driveUsed;
	}

	public static void setTempDir()
	{
		tempDir = System.getProperty("user.home");
	}
	public static String getTempDir()
	{
		return tempDir;
	}

	
	public static void setUpHSQL()
	{
		//move across the new file here
		try
		{
			// driveUsed, HSQL_LOC and HSQL_NAME are joined with no separator between them; for
			// example "C:" + "/db/" + "geo.script" gives C:/db/geo.script.
			File hsqlDBLocation = new File(driveUsed+getHSQLLoc()+getHSQLName());
			//copy to the temp directory for now 
			File copyBD = new File(tempDir+"/"+getHSQLName());
			
			//now read in the source file and transfer it across !
			FileInputStream fis = new FileInputStream(hsqlDBLocation);
			FileOutputStream fos = new FileOutputStream(copyBD);

			int toFile = 0;
			System.out.println("FOP");
			// Copies one byte for each read call until read returns -1 at end of file.
			while ((toFile=fis.read()) != -1)
			{
				fos.write(toFile);
			}
			
			fis.close();
			fos.close();
		}
		catch (Exception e)
		{
			log.fatal("Warning !! Cannot Set up HSQL. There has been an error "+e.getMessage());
			
			e.printStackTrace();
			
		}
		
	}
	
	public static synchronized void redirectToErrorPage(HttpServletResponse resp)
	{
		try
		{
			resp.sendRedirect("/geometry/Error.html");
			
		}
		catch (Exception e)
		{
			log.fatal("Error ! Cannot even send the response to the user. !");
			e.printStackTrace();
		}
		
		
	}
}
