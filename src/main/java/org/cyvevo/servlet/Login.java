/*
 * Checks a username and school against the user table, then either opens the application frameset
 * or offers registration. init sets up shared configuration through SBConfigClass before requests
 * arrive. doPost looks up the school and id for the username and compares the school. On a match
 * it stores userId and a userName with '*' for spaces in the session, which ResultsToDate and the
 * chart servlet later read. On a mismatch it writes a page whose hidden fields carry the entered
 * values to /geometry/newuser.
 */
package org.cyvevo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;

public class Login extends HttpServlet{

	GeometryProperties props = null;
	static Logger log = Logger.getLogger(Login.class);
	/**
	 * Only the first column (school) and the second (id) are read. The username is bound as a
	 * parameter, not joined into the SQL text.
	 */
	static String strSql = "select school,id from user where username=?";
	
	public void init(ServletConfig config){
		
		// Passes the first two characters of the webapp's real path, such as "C:" on Windows.
		// SBConfigClass keeps them as a path prefix only when they are a drive letter and a colon,
		// and it ignores repeat calls.
		SBConfigClass.initConfig(config.getInitParameter("propsLocation"),
				config.getServletContext().getRealPath("").substring(0,2));
		
		log.info("Inited Login class");
	}
		
	/**
	 * GET goes through the same lookup as POST.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {
		doPost(request,response);
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException,ServletException {
		
		log.debug("In Login");
		// A missing username or school parameter throws here, before the try, so it does not reach
		// the error page. Leading and trailing spaces are dropped before the lookup.
		String userName = request.getParameter("username").trim();
		String school = request.getParameter("school").trim();
		
		log.debug("Proccessed Login with Parameters Username:"+userName+ " School: "+school);
		log.debug("Using the following DBIMPL "+GeometryProperties.getDBImpl());
		String realSchool = null;
		int userId = 0;
		
		SBConnectionPoolManager mgr = SBConnectionPoolManager.getInstance();
		Connection connection = mgr.getConnection();
		try {
			
			PreparedStatement preparedStatement = connection.prepareStatement(strSql);
			preparedStatement.setEscapeProcessing(true);
			preparedStatement.setString(1,userName);	
			ResultSet result = preparedStatement.executeQuery();
			
			// If several rows share the username, the last row read wins. With no row, realSchool
			// stays null, the equals below is false and the registration page is sent.
			while(result.next()){
				realSchool = result.getString(1);
				userId = result.getInt(2);
			}
			result.close();
			preparedStatement.close();
			
			// The match is exact and case-sensitive after trimming.
			if(school.equals(realSchool)){
				log.debug("UserName "+userName+" has  just logged in with id: "+ userId);
				HttpSession session = request.getSession(true);
				session.setAttribute("userId",new Integer(userId));
				// Spaces become '*' in the stored name, and ResultsToDate turns '*' back into
				// spaces when it prints the name.
				session.setAttribute("userName",userName.replace(' ','*'));
				
				StringBuffer toForward = new StringBuffer();
			
				// A frameset with a content frame on top and, below it, a drawing frame beside a
				// title frame 230 pixels wide.
				toForward.append("<html><head><meta name=\"GENERATOR\" content=\"Microsoft FrontPage 4.0\"><meta name=\"ProgId\" content=\"FrontPage.Editor.Document\"><meta http-equiv=\"Content-Type\" content=\"text/html; charset=windows-1252\"><title>Descriptive Geometry</title></head>");
				toForward.append("<frameset rows=\"*,88\">");
			    toForward.append("<frame src=\"/geometry/content.htm\" name=\"content\" noresize> ");
				toForward.append("<frameset framespacing=\"0\" cols=\"*,230\" frameborder=\"no\" border=\"0\"> ");
			    toForward.append("<frame src=\"/geometry/tsquare.htm\" name=\"tsquare\" noresize> ");
			   toForward.append("<frame src=\"/geometry/TitleBox\" name=\"title_box\" noresize scrolling=\"no\"> ");
			   toForward.append("</frameset></frameset></html>");
			  
				PrintWriter out = response.getWriter();
				out.println(toForward.toString());
				log.debug("Finished Processing Login");
				return;
			}
			else{
				log.debug("Unknown User or Incorrect Details");
				
				StringBuffer toForward = new StringBuffer();
		
				toForward.append("<html><head><title>Interactive Geometry Introduction Page</title></head>");
				toForward.append("<body background=back1.gif>");
				toForward.append("<table border=\"0\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">");
				toForward.append("<tr><td width=\"25%\"><p align=\"center\"><img src=\"title.gif\" align=\"center\" width=\"180\" height=\"41\" vspace=\"0\" hspace=\"0\"></p></td>");
				toForward.append("<td width=\"50%\"><h2 align=\"center\"><b><font face=\"Book Antiqua\">WELCOME </font></b></h2>");
				toForward.append("<h2 align=\"center\"><b><font face=\"Book Antiqua\">TO THE <img border=\"0\" src=\"interactive.gif\" width=\"178\" height=\"18\"> GEOMETRY</font></b></h2>");
				toForward.append("<h2 align=\"center\"><b><font face=\"Book Antiqua\">EDUCATIONAL WEBSITE</font></b></h2></td><td width=\"25%\">");
				toForward.append("<p align=\"center\"><img src=\"title.gif\" align=\"center\" width=\"180\" height=\"41\" vspace=\"0\" hspace=\"0\"></p>");
				toForward.append("</td></tr></table>");
				toForward.append("<hr>");
				toForward.append("<p align=\"left\">WELCOME <b><u>"+escapeHtml(userName)+"</u></b> to the INTERACTIVE GEOMETRY EDUCATIONAL WEBSITE.</p>");
				toForward.append("<p align=\"left\">If you have not Visited and Registered with this Website before,");
				toForward.append("you can continue on and do so now.<br>If you are just browsing you can return to the Login page and ");
				toForward.append("use the &quot;Guest&quot; Login.<br>If you have Logged into this Website before ");
				toForward.append("you may have entered incorrect Login Details. Click back on your browser to try ");
				toForward.append("again.  </p>");
				toForward.append("<p align=\"left\">&nbsp;Click &quot;Register&quot; to register with this website and log");
				toForward.append("in.  </p>");
				toForward.append("<p align=\"left\">You will recieve a print out of your results with your Name, ");
				toForward.append("School and ");
				toForward.append("results at the end of the Website.</p>");
				// The submit button posts the hidden newusername and newschool fields to the
				// registration handler.
				toForward.append("<form action=\"/geometry/newuser\" method=\"POST\">");
				toForward.append("<div align=\"right\"><input type=\"submit\" value=\"Register and Login >>\" align=\"right\">");
				
				userName.replace(' ','*');
				school.replace(' ','*');
				toForward.append("<input type=\"hidden\" name=\"newusername\" value=\""+escapeHtml(userName)+"\">");
				toForward.append("<input type=\"hidden\" name=\"newschool\" value=\""+escapeHtml(school)+"\">");
				toForward.append("</div></form></body></html>");
				
				PrintWriter out = response.getWriter();
				out.print(toForward.toString());
				return;
			}
			
		}
		catch(Exception e){
			log.fatal("Fatal Exception in the Login Servlet "+ e.getMessage()); 
			log.fatal("The following parameters were used UserName: "+ userName+ " School: "+ school); 
			GeometryProperties.redirectToErrorPage(response);
			e.printStackTrace();
		}
		finally{
        
			// This runs after either return above and after the catch, so the connection is always
			// given back.
			mgr.returnConnection(connection);
		}

			
	
	
	}
	
	// Escapes text for safe inclusion in HTML content and attribute values
	private static String escapeHtml(String text){
		// Null passes through unchanged. Concatenating it into the page would print "null".
		if(text == null)
			return null;
		StringBuffer escaped = new StringBuffer();
		// Each character is mapped on its own, so an existing "&amp;" becomes "&amp;amp;". For
		// example, a<"b> becomes a&lt;&quot;b&gt;.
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
