/*
 * Ends the caller's session. It logs the stored userId, which is null if none was set, then
 * invalidates the session and writes no response body.
 */
package org.cyvevo.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class LogOut extends HttpServlet{	
    static Logger log = Logger.getLogger(LogOut.class);
	public LogOut(){
		
	}
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {
		HttpSession session = request.getSession(true);

		Integer userId = (Integer)session.getValue("userId");
		log.debug("About to Logout user "+ userId); 		
		session.invalidate();
	}
}
