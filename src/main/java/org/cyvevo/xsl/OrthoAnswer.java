package org.cyvevo.xsl;

/**
* Class Ortho Answer
* This is just a basic holder for an answer to a section
*/
public class OrthoAnswer
{
  public int sectionId;
  public int subsectionId;  
  public int questionId;
  public String answer;
  public String answerLocation;
  
  /**
   * The fields are public and not final, so callers can read or change them directly as well as
   * through the getters.
   */
  public OrthoAnswer(int sSection, int sSubSection, int qId, String a, String l)
  {
  	sectionId = sSection;
  	subsectionId = sSubSection;
  	questionId = qId;
  	answer = a;
  	answerLocation = l;  				
  }
  //Getters
  public String getAnswerLocation()
  {
  	return answerLocation;
  }
  
  public String getAnswer()
  {
  	return answer;
  }  				
}//END of OrthoAnwer class
