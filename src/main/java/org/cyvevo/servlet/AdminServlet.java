package org.cyvevo.servlet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;

/*
* This class lists the users from the database so the admin can view their stats
*/
public class AdminServlet extends HttpServlet
{
	static Logger log = Logger.getLogger(AdminServlet.class.getName());
	
	public void doGet(HttpServletRequest request,HttpServletResponse response) 
		throws java.io.IOException, ServletException
	{
		HttpSession session=request.getSession(true);
		
		//get the user stuff here 
		String userName = ((String)session.getValue("userName")).replace('*',' ');
		// The session must already hold "userName" and "userId", or the cast or call throws.
		int userId = ((Integer)session.getValue("userId")).intValue();
				
		boolean adminUser = false;
		StringBuffer messages = new StringBuffer();
		log.debug("In the Admin Servlet");
		log.debug("userId is "+userId);
		log.debug("userName is "+userName);
		//First check to see if this user is the admin user type
		if ((userName.equals("Administrator")) && (userId==-1))
		{
			adminUser = true;
		}
				
		if (!adminUser)
		{
			log.fatal("WARNING ! "+ userName+ " trying to log into the admin servlet" );
			messages.append( "<html> <body background=\"/geometry/back1.gif\">");
			messages.append ("<br>Not Authorised to view this section!");
			messages.append("<br>Please click <a href=\"/geometry/help.htm\">here</a> to return. ");
			messages.append ("</body></html>");

		}
		else
		{
			log.debug("Admin Logged in and getting results");
			// The order username, id, school must match getString(1), (2) and (3) below.
			String sql = "select username,id,school from user";


			//grab a connection to the DB 
			SBConnectionPoolManager manager = SBConnectionPoolManager.getInstance();
			Connection conn = manager.getConnection();
			messages.append( "<html> <body background=\"/geometry/back1.gif\">");
			messages.append("<br>");
			messages.append ("Click <a href=\"/geometry/AdminReadComments\">here</a> to see the comments posted so far");
			messages.append("<br> Please select a user to see their stats<br>");

			try
			{
				Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(sql);
	
				messages.append( "<table border=\"1\">");
				messages.append( "<tr><th>Student Name</th><th>School</th></tr>");
				while (rs.next())
				{
					String tempUserName = rs.getString(1);
					String tempUserId = rs.getString(2);
					messages.append("<tr><td>");
					// Spaces in the name become '*' in the link, matching the '*'-to-space
					// replacement done on userName in these servlets. The query separators are
					// written as &amp; because they sit inside an HTML attribute, and the browser
					// turns them back into &.
					messages.append( "<a href=\"/geometry/ResultsToDate?userName="+ escapeHtml(tempUserName.replace(' ','*')));
					messages.append( "&amp;userId="+escapeHtml(tempUserId)+ "&amp;admin=adminTask\">"+escapeHtml(tempUserName)+"</a>");
					messages.append( "</td><td>"+ escapeHtml(rs.getString(3)) + "</td></tr>");
					
				}
				messages.append( "</table></body></html>");
				rs.close();
				stmt.close();
								
			}//end try
			catch (Exception e)
			{
				log.fatal("Error in the AdminServlet "+e.getMessage());
				GeometryProperties.redirectToErrorPage(response);
				GeometryProperties.redirectToErrorPage(response);
				e.printStackTrace();
			}
			finally
			{
				// The connection goes back to the pool whether or not the listing worked.
				manager.returnConnection(conn);
			}

		}//end else this is an admin user
		
		
		
		response.getWriter().print(messages.toString());
		
	}

	/**
	 * Same escaping as the comments page. A null value is printed as "null".
	 */
	private static String escapeHtml(String s)
	{
		String text = String.valueOf(s);
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
}//end class def
