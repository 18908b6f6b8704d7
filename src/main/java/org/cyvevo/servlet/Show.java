/*
 * Streams a named .htm page from the web application's root directory to the response as HTML. It
 * answers 404 when the resolved path leaves that root.
 */
package org.cyvevo.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Show extends HttpServlet {
    
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
	    res.setContentType("text/html");
	    
	    String name = req.getParameter("name");
	    
	   
	    StringBuffer toDisplay = new StringBuffer();
	    
	    toDisplay.append("<html> <head> <title>zaxqrfeqrDescriptive Geometry</title> </head> ");
		toDisplay.append("<frameset rows=\"*,88\"> ");
	    toDisplay.append("<frame src=\"/geometry/TestDirect?file="+name+" \" name=\"content\" noresize> ");
		
		OutputStream outStream = res.getOutputStream();
		String appPath = getServletContext().getRealPath("");
		File baseDir = new File(appPath);
		// A missing name parameter gives the file "null.htm", since string concatenation turns
		// null into "null".
		File page = new File(appPath+"/"+name+".htm");
		// Canonical paths resolve "..", so "../secret" ends outside the root and is refused. The
		// trailing separator stops a sibling directory whose name starts with the root's name from
		// passing.
		if(!page.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)){
			res.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		// If the page does not exist, FileNotFoundException propagates out of doGet.
		FileInputStream fin = new FileInputStream(page);
		byte[] buf = new byte[4096];
		int n = 0;
		while((n=fin.read(buf)) != -1){
			outStream.write(buf,0,n);
		}
		fin.close();
		System.out.println("123DOVVVne");
	    
    }
    
}
