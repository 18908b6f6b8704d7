/*
 * Servlet that draws a logged-in user's progress in one section as a 3D bar chart and writes it as
 * a PNG straight to the response; the results page built by SBQuestionChecker embeds it as an
 * image whose URL carries the section id and a timestamp. doGet reads the user id from the session
 * and the section from the request, and looks up the section description for the chart title
 * through a pooled connection. It then hands a 5 by 5 table of counts and its labels to
 * GraphResultsHelper, charts them on a 0 to 100 axis and sends a 550 by 225 image. A failure is
 * logged and answered with a redirect to the error page.
 */
package org.cyvevo.xsl;

import com.jrefinery.chart.ChartFactory;
import com.jrefinery.chart.ChartUtilities;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.NumberAxis;
import com.jrefinery.data.DefaultCategoryDataset;

import java.awt.Color;
import java.awt.Toolkit;
import java.io.IOException;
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
import org.cyvevo.servlet.GeometryProperties;
import org.cyvevo.servlet.helper.GraphResultsHelper;

public class GraphOutputter extends HttpServlet
{
	static Logger log = Logger.getLogger(GraphOutputter.class.getName());

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
	{
	try
	{		
	    log.debug("In graph outputter" + req.getParameter("section"));
	    Toolkit toolkit = Toolkit.getDefaultToolkit();
	
	    // Get the Users Session
	    HttpSession session = req.getSession(true);

	    // Get the userID details
	    // need to check that they are logged on to the system
	    Integer userDetails = (Integer) session.getValue("userId");
	    log.debug("user ID_ is " + userDetails);
	    
	    
		// A session without a userId yields null here, so intValue throws and the outer catch
		// redirects to the error page.
		int userId = userDetails.intValue();
		
		String secString = req.getParameter("section");
	    
	    log.debug("Drawing graph for section " + secString);
	    
	    
		String sectionDescription = "";
	    
		// A missing or non-numeric section parameter throws here and ends in the same outer catch.
		int section = Integer.parseInt(secString);
		SBConnectionPoolManager oMgr = SBConnectionPoolManager.getInstance();
		
		Connection connection = oMgr.getConnection();
		
		try
		{
			String getQs = "select section_desc from header where section_id=" + section;	
			
			Statement s = connection.createStatement();
			ResultSet rs = s.executeQuery(getQs);
		
			// If several rows match, the last description wins; with none, the title keeps the
			// empty string.
			while (rs.next()) //Loop through to get all the Section Descriptions 
			{
				
				sectionDescription = rs.getString(1);
			}
		
			rs.close();
			s.close();
		}
		catch(Exception e)
		{
			log.fatal("Error getting the results from the DB for the graphoutputter" + e.getMessage());
			GeometryProperties.redirectToErrorPage(res);
			e.printStackTrace();
			return;
		}
		finally
		{
			// Runs even after the return in the catch above, so the pooled connection goes back on
			// every path through this query.
			oMgr.returnConnection(connection);			
		}
				
		log.debug("Got the data from the DB. Now building the graph");
		// Create a simple bar chart
		Integer[][] sectionNumbers = new Integer[5][5];
		String[] categories = new String[5];	
		Object[] rows = new Object[5];
		GraphResultsHelper grh = new GraphResultsHelper();
		
		for (int y=0;y<rows.length;y++)
		{
			rows[y]=new String("");
		}	
	
		for(int i=0;i<categories.length;i++)
		{
			categories[i]=new String("");		
		}			
	
		// The category and row labels start as empty strings and the counts as nulls; the dataset
		// below is built from whatever these arrays hold once this call returns.
		grh.getData(categories,rows,sectionNumbers,section,userId);			
				
			DefaultCategoryDataset data = new DefaultCategoryDataset(categories, rows, sectionNumbers);
			JFreeChart chart = ChartFactory.createVerticalBarChart3D(
			"Your Progress so far throughout " + sectionDescription,
			"Question",
			"Number of Correct Answers",
			data,
			true);				
				
		((NumberAxis)(chart.getCategoryPlot().getRangeAxis())).setRange(0,100);
		chart.setBackgroundPaint(Color.white);

		try
		{
			ChartUtilities.writeChartAsPNG(res.getOutputStream(),chart,550,225);
		}
		catch(Exception e)
		{
			log.fatal("Error in creating the chart as a stream to the user" + e.getMessage());
			GeometryProperties.redirectToErrorPage(res);
			e.printStackTrace();	
		}
	}
	catch(Exception e)
	{
		log.fatal("Error with GraphOutputter" + e.getMessage());
		GeometryProperties.redirectToErrorPage(res);
		e.printStackTrace();
		
	}
  }

}
