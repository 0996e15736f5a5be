package solvazo;

/**
 * wrapper for a set of Strings
 */
public final class TextSettings
{
	/**
	 * Every field starts as an empty string, so getters never return null unless a setter was
	 * given null.
	 */
	private String headingText ;
	private String bodyText ;
	private String captionText ;
	private String footerText ;
	
    public TextSettings ()
    {
        headingText = "" ;
        bodyText = "" ;
        captionText = "" ;
        footerText = "" ;
    }
	
	public final String getHeadingText () {return headingText;}
	public final String getBodyText () {return bodyText;}
	public final String getCaptionText () {return captionText;}
	public final String getFooterText () {return footerText;}
	
	public final void setHeadingText (String text) {headingText = text;}
	public final void setBodyText (String text) {bodyText = text;}
	public final void setFooterText (String text) {footerText = text;}
	public final void setCaptionText (String text ) {captionText = text;}
	
}
