/*
 * Mutable holder for four strings from the update check: latest version, latest build, release
 * notes and DNG converter. Setters take any value without checks.
 */
package solvazo;

/**
 * wrapper for the version information read by the update check
 */
public final class TextSettings
{
	private String latestVersion ;
	private String latestBuild ;
	private String releaseNotes ;
	private String latestDngConverter ;
	
    /**
     * Each field starts as an empty string, so getters return non-null values until a setter
     * stores something else.
     */
    public TextSettings ()
    {
        latestVersion = "" ;
        latestBuild = "" ;
        releaseNotes = "" ;
        latestDngConverter = "" ;
    }
	
	public final String getLatestVersion () {return latestVersion;}
	public final String getLatestBuild () {return latestBuild;}
	public final String getReleaseNotes () {return releaseNotes;}
	public final String getLatestDngConverter () {return latestDngConverter;}
	
	public final void setLatestVersion (String text) {latestVersion = text;}
	public final void setLatestBuild (String text) {latestBuild = text;}
	public final void setLatestDngConverter (String text) {latestDngConverter = text;}
	public final void setReleaseNotes (String text ) {releaseNotes = text;}
	
}
