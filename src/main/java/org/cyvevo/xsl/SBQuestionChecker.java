/*
 * Servlet that marks a submitted page of answers for one subsection, stores the score and sends
 * back an HTML results page. init builds the answer keys for sections 1 and 2 from the database
 * once, as Section objects in hashSections that every request then reads. doPost looks up the
 * section description, checks the user's attempt count, compares each submitted question with its
 * stored answer at 20 marks each and passes the total to AttemptsHelper. The page then offers a
 * retry form, a link to the next subsection or, after subsection 5, a link to overall results, and
 * embeds a chart from GraphOutputter. Exceptions outside the description query send the user to
 * the error page.
 */
package org.cyvevo.xsl;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;
import org.cyvevo.servlet.GeometryProperties;
import org.cyvevo.servlet.SBConfigClass;
import org.cyvevo.servlet.helper.AttemptsHelper;

/**
* Class SBQuestionChecker 
* This class goes through and calculates the mark scored by the user, it displays the results
* back to them.
*/
public class SBQuestionChecker extends HttpServlet
{
	Hashtable hashAnswers  =null;
	Section sectionOne = null;
	Section sectionTwo = null;		
	/**
	 * Keys are Integer section ids, so the Integer built from the request's section parameter in
	 * doPost finds its entry by value.
	 */
	Hashtable hashSections = null;//Contains SECTION OBJECTS
  
  static Logger log = Logger.getLogger(SBQuestionChecker.class.getName());
  
  /**
   * Config is set up before the Sections are built; each Section constructor queries the database
   * for its answer key, so building them here does that work once for all requests.
   */
  public void init(ServletConfig conf)
  {
  		SBConfigClass.initConfig(conf.getInitParameter("propsLocation"),
  				conf.getServletContext().getRealPath("").substring(0,2));
  		log.debug("Inited SBQuestionChecker class");
	    log.debug("Creating a new Section");
        sectionOne = new Section(1);
        sectionTwo = new Section(2);   
        log.debug("Section Created");		 	        
		/*
		* NOTE THAT if more sections are added THE  
		* hashSections HASHTABLE HAS TO BE MODIFIED
		* to add the relevant section
		* 
		*/
        //Initalized the HashTable that will contain the SECTIONS
		//Add a new Section Here.
        hashSections = new Hashtable();
        // A section id with no entry here makes the lookup in doPost return null, and the first
        // answer lookup then throws into the error-page catch.
        hashSections.put(new Integer(1),sectionOne);
        hashSections.put(new Integer(2),sectionTwo);
        
        
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException
  {
  	doPost(request,response);
  }

  public void doPost(HttpServletRequest req, HttpServletResponse res)
  throws ServletException, IOException
  {  	
  	try
  	{
	   log.info("SBQuestion Cheker Invoked");
	   	AttemptsHelper ah = new AttemptsHelper();
		 
	    Connection conn =null;
	    Statement s = null;
	    ResultSet rs = null;
	    String sectionDescription = "";
		   
		// get the session object
		HttpSession session = req.getSession(true);

		// Get the user ID from the session
		Integer userDetails = (Integer) session.getValue("userId");
	
		// A missing or non-numeric section or subsection parameter throws here and is handled by
		// the outer catch.
		Integer sectionId = new Integer(req.getParameter("section"));
		Integer subsectionId = new Integer(req.getParameter("subsection"));
		
		log.debug("Question Checker invoked by user " + userDetails); 
		int correctAnswer = 0;
		log.debug("The user is in section " + sectionId + " Subsection " + subsectionId);
		 
		 
		try
		{
			// Only the page title comes from this query; a failure is printed and marking carries
			// on with an empty description.
			String getQs = "select section_desc from header where section_id=" + sectionId.toString();	
			SBConnectionPoolManager oMgr = SBConnectionPoolManager.getInstance();
			conn = oMgr.getConnection();
			s = conn.createStatement();
		//finds the Section Description so that it can be put in the title of the results page
			rs = s.executeQuery(getQs);
		
			while (rs.next()) //Loop through to get all the Section Descriptions 
			{
				sectionDescription = rs.getString(1);
			}
		
			rs.close();
			s.close();
		 	
		 }
		 catch(Exception e)
		 {
		 		e.printStackTrace();
		 }
		 finally
		 {
		 		// After a failure the statement, and with it its result set, is closed here.
		 		try { if (s != null) s.close(); } catch (Exception e) { e.printStackTrace(); }
		 		// Runs whether the query succeeded or not, so the pooled connection goes back
		 		// before marking starts.
		 		SBConnectionPoolManager.getInstance().returnConnection(conn);
		 }
		 log.debug("Sectid" + sectionId.intValue());
		 log.debug("subsec" + subsectionId.intValue());
		 
		 log.debug("userid" + userDetails.intValue());		
		
		// This count gates the page: above 5 redirects away, from 2 the solution links work and
		// from 3 the correct answers are shown.
		int currentAttempt = ah.getCurrentAttempt(sectionId,subsectionId,userDetails);
		
		//prevent users from looking at more than 5 pages!
		if(currentAttempt >5)
			{
				res.sendRedirect("/geometry/maxOrtho.html");
				return;
			}
					
		// The Section's answer key is keyed first by subsection and then by question number.
		Section currentSection = (Section) hashSections.get(sectionId);
		
		StringBuffer outputString = new StringBuffer();
		outputString.append("<html> ");
		outputString.append("<BODY background=\"/geometry/back1.gif\">");
		outputString.append("<div align=\"center\"> &nbsp;");
		outputString.append("<table border=\"1\" height=\"494\" width=\"601\">");
		outputString.append("<tr>");
		outputString.append("<th colspan=\"6\" height=\"61\" width=\"583\">");
		outputString.append("<b><font size=\"4\" face=\"Book Antiqua\">");
		outputString.append("Results of Questions Attempted so far on " + sectionDescription + " <br>Section " + subsectionId.toString());
		outputString.append("<BR>Attempt Number :" + currentAttempt + "</BR>");			
		outputString.append("</font>");
		outputString.append("</b>");
		outputString.append("<p>&nbsp;</p>");
		outputString.append("</th></tr>");
		outputString.append("<tr>");
		outputString.append("<td align=\"center\" height=\"19\" width=\"135\"><b><u>Question Number:</u></b></td>");
		outputString.append("<td align=\"center\" height=\"19\" width=\"100\"><b><u>Your Answer:</u></b></td>");
		outputString.append("<td align=\"center\" height=\"19\" width=\"120\"><b><u>Correct Answer:</u></b></td>");
		outputString.append("<td align=\"center\" height=\"19\" colspan=\"2\" width=\"103\"><b><u>% Mark:</u></b></td>");
		outputString.append("<td align=\"center\" height=\"19\" width=\"101\"><b><u>Solution Explained</u></b></td>");
		outputString.append("</tr>");
				
		Vector questionVector = new Vector();
		Vector answerVector = new Vector();
			
		// This is where the questions checked are compared against a predefined set of questions and answers
		for (Enumeration e = req.getParameterNames() ; e.hasMoreElements() ;)
		{
			// Every parameter except the submit button (named 123) and the section and subsection
			// fields is taken as a question number whose value is the user's answer. A name that
			// is not a number makes new Integer throw, and a number with no stored answer makes
			// getAnswer throw, both ending at the error page. Rows follow the container's
			// parameter order.
			String question = (String) e.nextElement();
			
			String answer = req.getParameter(question);
			
			if (!question.equalsIgnoreCase("123") && !question.equalsIgnoreCase("section") && !question.equalsIgnoreCase("subsection"))
			{
				String correctSolutionLoc = "";
				String expectedAnswer = currentSection.getAnswer(subsectionId,new Integer(question));
				String displayCorrectAnswer;
				//Only show the correct answer from the third attempt on
				if(currentAttempt >= 3)
						displayCorrectAnswer = expectedAnswer;
				else
						displayCorrectAnswer ="Requires 3 attempts";
				
				outputString.append("<tr><td align=\"center\" height=\"19\" width=\"135\">");
				outputString.append("Question: " + question + "</td>");
				// The user's answer is escaped because it comes straight from the request; the
				// stored answer and solution location are written as they are.
				outputString.append("<td align=\"center\" height=\"19\" width=\"100\">" + escapeHtml(answer) +"</td>");
				outputString.append("<td align=\"center\" height=\"19\" width=\"120\">" + displayCorrectAnswer + "</td>");
						
				// Matching ignores case, so an answer of "a" scores against a stored "A"; each
				// match counts one correct answer worth 20 marks.
				if(expectedAnswer.equalsIgnoreCase(answer))
				{
					correctAnswer ++;
					outputString.append("<td align=\"center\" height=\"19\" colspan=\"2\" width=\"103\">20</td>");
				}
				else
				{
					outputString.append("<td align=\"center\" height=\"19\" colspan=\"2\" width=\"103\">0</td>");
				}
			 
				if(currentAttempt >= 2)
				{
					correctSolutionLoc = currentSection.getAnswerLocation(subsectionId,new Integer(question));
				}
				else
				{
					// The value closes the href quote itself, so once placed in the anchor below
					// it yields href="#" plus an onClick alert instead of a solution link.
					correctSolutionLoc="#\" onClick=\"alert(&quot;Two Attempts are required to view the solutions.&quot;)";
				}
				outputString.append("<td align=\"center\" height=\"19\" width=\"101\"><a href=\"" + correctSolutionLoc + "\"><font color=\"#0000FF\">Solution</font></a></td>");	
			}
			
			outputString.append("</tr>");		
		}// End of for loop
		
				
		outputString.append("<tr><td colspan=\"3\" height=\"40\" width=\"367\">");
		outputString.append("<p align=\"right\">Total Marks for this section:-</p></td>");
		
		// Marks are 20 per correct answer, so 0 to 2 correct (0 to 40 marks) get the red cell and
		// sad face, while 3 correct gives 60 and the green cell.
		if((correctAnswer *20) <=40)
		{	
			outputString.append("<td colspan=\"2\" align=\"center\" bgcolor=\"RED\" height=\"40\" width=\"69\"><b>" + (correctAnswer *20)+ "</b></td>");
			outputString.append("<td align=\"right\" height=\"40\" width=\"36\">&nbsp;<img border=\"0\" src=\"/geometry/Smiley_Sad.jpg\" width=\"60\" height=\"45\"></td>");
		}
		else
		{
			outputString.append("<td colspan=\"2\" align=\"center\" bgcolor=\"GREEN\" height=\"40\" width=\"69\"><b>" +(correctAnswer *20) + "</b></td>");
			outputString.append("<td align=\"right\" height=\"40\" width=\"36\">&nbsp;<img border=\"0\" src=\"/geometry/Smiley_Happy.jpg\" width=\"60\" height=\"45\"></td>");
		}
		// Stores this score; the result is the attempt count compared with 5 below to decide
		// whether another try is offered.
		int newCurrentAttempt = ah.updateUserTracking((correctAnswer *20),sectionId,subsectionId,userDetails);
	
		outputString.append("<tr colspan=\"4\">");
		outputString.append("<td colspan=\"4\">");	
	
		long time = System.currentTimeMillis();
		// The timestamp makes each image URL distinct, so the browser fetches a fresh chart that
		// includes the score just stored instead of reusing a cached one.
		outputString.append("<IMG NAME=\"icq\" SRC=\"/geometry/GraphOutputter?section=" + sectionId + "&tid="+ time + "\"></img>");
		outputString.append("</td></tr>");
	
		outputString.append("</table>");
		outputString.append("<br><br>");
	
		outputString.append("<div align=right>");
		
	
		// Only offer another attempt while the user is under the limit of 5
		log.debug("Attempt to compare against is " + newCurrentAttempt);
		// With a new count of 4 the retry form is shown; at 5 or more only a link with a refusal
		// alert is given. The submit button is named 123, the name the marking loop skips.
		if ( newCurrentAttempt < 5)
		{
			outputString.append("<form name=\"zzzblah\" action=\"/geometry/ortho\" method=\"post\">");
			outputString.append("<input type=\"hidden\" name=\"section\" value=\"" + sectionId + "\">");
			outputString.append("<input type=\"hidden\" name=\"subsection\" value=" + subsectionId.toString() + ">");
			outputString.append("<input type=\"submit\" value=\"Attempt this section again >>\" name=\"123\">");
			outputString.append("</form></div>");
			outputString.append("<br><br>");
        }
        else
        {
        	outputString.append("<p align=right><a href=\"/geometry/orthographic_projection.htm\" onClick=\"alert(&quot;Sorry Only 5 tries allowed &quot;)\"><font color=\"#0000FF\">Need to attempt this section again?</font></a></p>");			
        }	

		int nextSubsection = subsectionId.intValue();
		
		// Subsection 5 is treated as the last; otherwise the form carries the next subsection, so
		// 2 leads to 3.
		if (nextSubsection == 5)
		{
			outputString.append("<div align=right>");
			outputString.append("This is the final Section!.<br> Please click <a href=\"/geometry/ResultsToDate\">here</a> for your over all results");
        }
        else
        {
			nextSubsection++;						

			outputString.append("<div align=right>");			
			outputString.append("<form name=\"blah\" action=\"/geometry/ortho\" method=\"post\">");
			outputString.append("<input type=\"hidden\" name=\"section\" value=\"" + sectionId + "\">");
			outputString.append("<input type=\"hidden\" name=\"subsection\" value=" + nextSubsection + ">");
			outputString.append("<input type=\"submit\" value=\"Proceeed to next Section >> \" name=\"123\">");
			outputString.append("</form></div>");

			outputString.append("</html>");
        }

		// The whole page is built in the buffer first, so nothing reaches the response until
		// marking and tracking have succeeded, and an earlier exception can still redirect.
		PrintWriter out = res.getWriter();

		out.println(outputString.toString());
		
		log.info("Returned dynamic content from SBQuestionChecker");

		return;
		
	}
		catch(Exception e)
		{
			GeometryProperties.redirectToErrorPage(res);
			e.printStackTrace();
		}
		}

	// Escapes user supplied text so it is shown as text in the HTML page
	private static String escapeHtml(String text)
	{
		// Null passes through, which string concatenation would print as "null".
		if (text == null)
			return null;
		// & is replaced first so the entities added by the later replacements are not escaped
		// again; for example < becomes &lt; rather than &amp;lt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

}
