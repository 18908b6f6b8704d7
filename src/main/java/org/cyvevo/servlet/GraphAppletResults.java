/*
 * Draws the logged-in user's attempts on the drawing applet questions as a horizontal bar chart
 * and sends it as a PNG. The user id comes from the session that Login fills. The rows are read
 * through a pooled connection, turned into one series of Double values and written straight to the
 * response stream. A failure is logged and sent to the error page.
 */
package org.cyvevo.servlet;

import com.jrefinery.chart.CategoryPlot;
import com.jrefinery.chart.ChartFactory;
import com.jrefinery.chart.ChartUtilities;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.NumberAxis;
import com.jrefinery.chart.TickUnits;
import com.jrefinery.data.DefaultCategoryDataset;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;

public class GraphAppletResults extends HttpServlet{	
    static Logger log = Logger.getLogger(GraphAppletResults.class);
	
    /**
     * Rows are ordered by question, so the Nth row fills the Nth category. doGet reads columns by
     * position: the third is the attempt count and the fourth is the pass flag.
     */
    static final String sql = "select * from drawing_applet_tracking where user_id=? " +"order by question_id";
    
public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {
		
		
		log.debug("Getting results for the Graph of Applet results");
		HttpSession session = request.getSession(true);
		// This throws if the session has no userId. The call is outside the try, so that exception
		// does not reach the error page.
		int userId = ((Integer)session.getValue("userId")).intValue();
		log.debug("Getting results for " +userId);  
		
		StringBuffer results = new StringBuffer();
		SBConnectionPoolManager mgr = SBConnectionPoolManager.getInstance();
		Connection connection = mgr.getConnection();
        try{			         			        	
            PreparedStatement statement = connection.prepareStatement(sql);
            
            statement.setInt(1,userId);
            
            //Get the attempts for each question
            ResultSet resultSet = statement.executeQuery();
			Vector userResult = new Vector();
			
			// Passed questions keep the pass as a fractional part. For example, 3 attempts passed
			// gives 3.001, while 3 attempts not passed stays 3.0.
			double value = 0.001;
			double valueFinal;
			while(resultSet.next()){
				int attemptCount = resultSet.getInt(3);
				
				
				if(resultSet.getInt(4)==1){ // This question has been passed
					valueFinal = attemptCount + value;
					
				}
				else
					valueFinal = attemptCount;
				
				userResult.addElement(new Double(valueFinal));
			}
			resultSet.close();
			statement.close();
			
			       String[] series = { "x"};

			       Object[] categories = { "Q.1", "Q.2", "Q.3", "Q.4", "Q.5" };
			       
			       // There is one row per series and one column per category. A column with no
			       // matching result row stays null.
			       Double[][] data = new Double[series.length][categories.length];
					for(int i=0; i<data.length; i++){
						for(int j=0; j<userResult.size(); j++){
							data[i][j] = (Double)userResult.elementAt(j);
						}
					}

			
			DefaultCategoryDataset dataset = new DefaultCategoryDataset(data);
		    dataset.setCategories(categories);
		    dataset.setSeriesName(0,"This indicates that this section has not been passed");
		    
		   boolean showLegend = true;
			 
		   JFreeChart chart = ChartFactory.createHorizontalBarChart("OverAll Progress for interactive Drawing Applet",
						"Question Number","Number of Attempts",dataset,showLegend);
				
					 
				CategoryPlot plot = (CategoryPlot)chart.getPlot();
				
				 plot.setForegroundAlpha(0.9f);
				 
				    NumberAxis rangeAxis  = (NumberAxis) plot.getRangeAxis();
				    rangeAxis.setStandardTickUnits(TickUnits.createIntegerTickUnits());
				    // Whole-number ticks on a fixed 0 to 20 range, so counts above 20 fall outside
				    // the drawn bars.
				    rangeAxis.setRange(0,20);
				
				OutputStream out = response.getOutputStream();
				
				//Encode as a PNG
				ChartUtilities.writeChartAsPNG(out, chart, 550, 225);
	   
		}
		catch(Exception e){
			log.fatal("Error Problem in getting results for the graph !"+ e.getMessage()); 
			GeometryProperties.redirectToErrorPage(response);
			e.printStackTrace();
		}
		finally{
			// This runs after success and after the catch alike, so the pooled connection is
			// always given back.
			mgr.returnConnection(connection);
		}
		
	}	
	
}
