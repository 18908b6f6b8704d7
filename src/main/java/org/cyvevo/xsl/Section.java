package org.cyvevo.xsl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import org.cyvevo.db.SBConnectionPoolManager;

/**
* Class that represents a section of the website
*/

public class Section
{
	//Used so that the app know which DB sectionId to use
	int sectionId;
	//Used so that the app know which DB subsectionId to use
	int subsectionId;

	//Hash table to contain the subsection stuff, it points to a Hashtable of questions answers
	Hashtable sectionHash = new Hashtable();
	
	/**
	 * Loads subsections 1 to 6 of this section once. Each subsection maps to a table of
	 * OrthoAnswer keyed by Integer question id, and a subsection with no rows still gets an empty
	 * table.
	 */
	public Section(int secId)
	{
		sectionId = secId;		

		SBConnectionPoolManager oMgr = SBConnectionPoolManager.getInstance();
		Connection connection = oMgr.getConnection();			
		try
		{
			Statement s = connection.createStatement();
			ResultSet rs=null;
	
			//Should be able to dynamically read this in.....
			for(int i=1;i<=6;i++)
			{
				rs = s.executeQuery("select question_id,answer,ANIMATED_ANSWER_LOC from question_master " +
						"where section_id=" + sectionId + " and " +
						"subsection_id=" + i);
				Hashtable ht = new Hashtable();
				
				while(rs.next())
				{
					Integer questionId = new Integer(rs.getInt(1));				
					OrthoAnswer tempOA = new OrthoAnswer(sectionId,i,questionId.intValue(),rs.getString(2),rs.getString(3));
					ht.put(questionId,tempOA);
				}
				
				sectionHash.put(new Integer(i),ht);
				System.out.println("in section " + ht.toString());
			}
			s.close();
			System.out.println("Section hashs is " + sectionHash);
		}
		catch(Exception e)
		{
			// After a failure, only the subsections loaded before it are present; lookups for the
			// others find no table.
			e.printStackTrace();
		}
		finally
		{
			oMgr.returnConnection(connection);
		}
}

	//Getters for answer stuff
	public String getAnswerLocation(Integer subsectionNumber,Integer questionNumber)
	{
		// Both getters throw NullPointerException when the subsection or question is not loaded,
		// instead of returning null.
		return ((OrthoAnswer)(((Hashtable)sectionHash.get(subsectionNumber)).get(questionNumber))).getAnswerLocation();
	}  			 
	
	public String getAnswer(Integer subsectionNumber, Integer questionNumber)
	{
		return ((OrthoAnswer)(((Hashtable)sectionHash.get(subsectionNumber)).get(questionNumber))).getAnswer();
	}  			 			 			  			 				

}
