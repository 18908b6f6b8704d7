/*
 * Sends a .htm page from the WEB-INF directory to the response as raw bytes, copied 4096 bytes at
 * a time.
 */
package org.cyvevo.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

public class ServletUtils {

	// Streams the named page from the application's WEB-INF directory
	static public void SendFile(String file,HttpServletResponse p_response,String appPath){
		try{
			OutputStream outStream = p_response.getOutputStream();
			File baseDir = new File(
				appPath+
				"/WEB-INF/");
			File page = new File(
				appPath+
				"/WEB-INF/"+file+".htm");
			// The canonical path must lie inside WEB-INF, so a name such as "../index" is refused
			// and nothing is written. I/O errors are only printed.
			if(!page.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)){
				return;
			}
			FileInputStream fin = new FileInputStream(page);
			
			byte[] buf = new byte[4096];
			for(int n;(n=fin.read(buf))!=-1;){
				outStream.write(buf,0,n);
			}
			fin.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
