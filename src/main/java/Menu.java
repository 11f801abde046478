/** The menu's touch phase and the stage slot chosen on it. */
public class Menu {

	/**
	 * phase 1 or 3 makes the next tick open the level screen and reset phase to 0.
	 */
	int phase, pendingSlot;

}
