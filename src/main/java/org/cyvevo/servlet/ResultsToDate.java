/*
 * Builds an HTML progress report for one user. When an admin parameter is present, the name and id
 * come from request parameters, but only for the session of user "Administrator" with id -1.
 * Otherwise they come from the session values that Login stored. ResultsHelper supplies the result
 * sections, which go between a fixed header and the closing tag. Any exception, including a
 * missing session value or a non-numeric userId, leads to the error page.
 */
package org.cyvevo.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.cyvevo.servlet.helper.ResultsHelper;

public class ResultsToDate extends HttpServlet{

	static Logger log = Logger.getLogger(ResultsToDate.class);
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {
		try{
			StringBuffer toDisplay = new StringBuffer();
			String userName = "";
			int userId = 0;
			
			if(request.getParameter("admin")!=null){
				// only the Administrator may see another user's results
				HttpSession session = request.getSession(true);
				// Both checks must pass. Calling equals on the literal and on Integer -1 treats a
				// missing attribute as a refusal instead of throwing.
				if(!"Administrator".equals(session.getValue("userName")) || !new Integer(-1).equals(session.getValue("userId"))){
					GeometryProperties.redirectToErrorPage(response);
					return;
				}
				userName = request.getParameter("userName");
				// Reverses Login's space-to-'*' encoding, so "Ann*Lee" prints as "Ann Lee".
				userName =  userName.replace('*',' ');
				
				String tempUID = request.getParameter("userId");
				// A missing or non-numeric userId throws NumberFormatException, and the catch
				// turns it into the error page.
				userId = Integer.parseInt(tempUID);
			}
			else{
				HttpSession session = request.getSession(true);
				 userName = (String)session.getValue("userName");
				userName =  userName.replace('*',' ');
				userId = ((Integer)session.getValue("userId")).intValue();
			}
		
			log.debug("Getting results to date for Name:"+userName+" User id:"+userId);
			
            toDisplay.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=windows-1252\">");
            toDisplay.append("<title>Results to Date</title>");
			toDisplay.append("</head> <body background=\"/geometry/back1.gif\">");
			toDisplay.append("<h1 align=\"center\"><u><b>Progress Report</b></u></h1>");
			toDisplay.append("<h3 align=\"left\"><font face=\"Book Antiqua\">");
			// The name is escaped because on the admin path it comes straight from a request
			// parameter.
			toDisplay.append("Hello "+escapeHtml(userName)+"</font></h3>");
			toDisplay.append("<h3 align=\"left\"><font face=\"Book Antiqua\">Your Progress to Date throughout this "); 
			toDisplay.append(" Interactive Educational Website is as Follows:</font></h3> ");
			
			ResultsHelper rh = new ResultsHelper();
			toDisplay.append(rh.getResults(1,userId));
			toDisplay.append(rh.getAppletResults(userId));
			
			toDisplay.append("</html>");
			
			PrintWriter out = response.getWriter();
			out.print(toDisplay.toString());
		}
		catch(Exception e){
			log.fatal("Error in ResultsToDate" +e.getMessage());
			log.fatal("Doing a redirect now..");
			GeometryProperties.redirectToErrorPage(response);
			e.printStackTrace();
		}
	}	
	
	// Escapes text for safe inclusion in HTML content
	private static String escapeHtml(String text){
		if(text == null)
			return null;
		StringBuffer escaped = new StringBuffer();
		for(int i=0; i<text.length(); i++){
			char c = text.charAt(i);
			switch(c){
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
