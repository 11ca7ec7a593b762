/*
 * Other classes inline this constant when they compile, so changing it needs a full rebuild.
 */
package app.icons;

public class Config {
	// 0: release build; any other value cuts every gradient to its first line
	// and always draws the second bottom label over the first
	public static final int BUILD_TYPE = 0;
}
