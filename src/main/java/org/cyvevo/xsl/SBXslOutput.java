package org.cyvevo.xsl;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.xml.sql.query.OracleXMLQuery;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;
import org.cyvevo.servlet.GeometryProperties;
import org.cyvevo.servlet.helper.AttemptsHelper;

/**
 * class to return an entire xml file (specified by the params) back to the users browser 
 * as an HTML file, using an correpsonding xslt style sheet to convert this from XML to HTML.
 * 
 * The Oracle XML Classes connects to the oracle datebase, using a query built from the params,
 * it retrieves the a result set. Then it transforms this to an xml string.
 * 
 * The above xml string is applied to with the correct XLST file and then sent to the user
 * as a normal HTML file. 
 * 
 */
public class SBXslOutput extends HttpServlet 
{
	//Logger object to print stuff out
	static Logger log = Logger.getLogger(SBXslOutput.class.getName());
	
    /**
     * Only POST is handled by this servlet.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
    {
		log.info("In SBXslOutput");
		// get a connection to the database
		SBConnectionPoolManager oMgr = SBConnectionPoolManager.getInstance();
		Connection connection = oMgr.getConnection();
    	try
        {
        	// Get the params sent by the user
        	String section = req.getParameter("section");
        	String subsection = req.getParameter("subsection");			
        	log.debug("Question Page has been requested for section: " + section + " subsection: " + subsection);

			//Get hold of the session object
			HttpSession session = req.getSession(true);
			
			//Get the ID of the user
			Integer userId = (Integer)session.getAttribute("userId");		
			// A missing or non-numeric section or subsection throws here, before any query runs,
			// and the catch sends the error page.
			int secId = Integer.parseInt(section);
			int subSecId = Integer.parseInt(subsection);

			log.debug("conn is " + connection);
			log.debug("id is " + userId.toString());
			AttemptsHelper ah = new AttemptsHelper();
			int currentAttempt = ah.getNumAttempts(secId,subSecId,userId,connection);
			log.debug("Attempts so Far is " + currentAttempt);
										
			//prevent users from looking at more than 5 pages!
			if(currentAttempt >=5)
			{
				log.debug("HERE");
				res.sendRedirect("/geometry/maxOrtho.html");
				return;
			}
			Statement s = connection.createStatement();					
			// Ordering by question_id keeps the questions in id order in the XML, and so in the
			// page.
			String selectQuery = "select * from question_master where section_id=" + section + " AND subsection_id=" + subsection + " order by question_id";
			ResultSet rs = s.executeQuery(selectQuery);

			// The result set becomes an XML string, which is then transformed by the configured
			// stylesheet straight into the response.
			OracleXMLQuery oracleXMLQuery = new OracleXMLQuery(connection,rs);

			String initialXMLString = oracleXMLQuery.getXMLString();
			
			String xslLocation = GeometryProperties.getXSLLoc();
			TransformerFactory tFactory = TransformerFactory.newInstance();
			// The stylesheet is read and compiled again on every request.
			Transformer output = tFactory.newTransformer(new StreamSource(xslLocation));
			
			output.transform(
			new StreamSource(new StringReader(initialXMLString)),
			new StreamResult(res.getOutputStream()));		
			rs.close();
			s.close();
				
			log.debug("HTML file with questions has been delivered");
		}
		catch(Exception e)
		{
			 log.fatal("Error in SBXslOutput !" + e.getMessage());
			 GeometryProperties.redirectToErrorPage(res);
			 e.printStackTrace();
		}
		finally
		{
			// release the DB connection back to the pool of db conns, on every path
			oMgr.returnConnection(connection);
		}
		log.info("Returning from SBXslOutput");		
    }
}
