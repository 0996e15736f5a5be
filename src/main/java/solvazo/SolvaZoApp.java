package solvazo;

/**
 * Class to start SolvaZoMain
 */
public class SolvaZoApp {
	/**
	 * Delegates directly to SolvaZoMain.
	 */
	public static void main(String[] args) {
		SolvaZoMain.main(args);
	}
}
