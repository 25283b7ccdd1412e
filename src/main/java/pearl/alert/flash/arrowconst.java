package pearl.alert.flash;

/**
 * Ad switches and unit ids shared by every screen; the ids are placeholders.
 */
public class arrowconst {
	/**
	 * These are compile-time constants, so changing one means rebuilding every class that reads
	 * it.
	 */
	public static final boolean isActive_adMob = true;
	public static final String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000001";
	public static final String FB_NATIVE_AD_PUB_ID = "000000000000000_000000000000000";
}
