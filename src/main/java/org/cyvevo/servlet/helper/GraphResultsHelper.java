package org.cyvevo.servlet.helper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.cyvevo.db.SBConnectionPoolManager;

public class GraphResultsHelper {

	/**
	 * Fills the caller's arrays in place: subsection labels, attempt labels, and
	 * correct[attempt][subsection], with both indexes counting from 0. The arrays must cover the
	 * most attempts and the highest subsection id; otherwise the index exception is caught and
	 * printed.
	 */
	public void getData(String[] attempts, Object[] subsection, Number[][] correct, int sections, int userID ) {
		/*
		 * Finds out how many subsections the user has attempted for each
		 * section, then queries the individual marks per attempt.
		 */
		SBConnectionPoolManager sbcpm = SBConnectionPoolManager.getInstance();
		Connection con = sbcpm.getConnection();
		int subsections = 0;

		try
		{
			for(int i=1;i<=sections;i++){
				//we can find out the number of subsections per section
				String query = "select max(subsection_id) from user_tracking where section_id="+i+" and user_id="+userID;
				Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery(query);

				while(rs.next())
				{
					// With no rows, max() is NULL, which getInt reads as 0, so the loop below is
					// skipped for that section.
					subsections = rs.getInt(1);
				}
				rs.close();

				for(int ss = 1; ss <= subsections;ss++) {

					subsection[ss-1] = "Section:" + ss;
					//get the marks per attempt for this combination
					String qry = "select correct,attempt_num from user_tracking where section_id="+sections+" and subsection_id="+ss+" and user_id="+userID+" order by attempt_num";
					// Running a new query on stmt closes the result set it returned before.
					rs = stmt.executeQuery(qry);

					int attcount = 0;
					while(rs.next())
					{
						Integer value = new Integer(rs.getInt(1));
						correct[attcount][ss-1] = value;
						attcount++;

						attempts[attcount-1] = "Attempt Number:" + attcount;
					} // will have reached max attempts for a unique combination

				}
				stmt.close();
			}

		}catch (Exception e){

			e.printStackTrace();
		}
		finally {
			//return the connection
			sbcpm.returnConnection(con);
		}
	}
}
