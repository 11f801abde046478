/** One sprite of the stage: its type, its layer and its place as fractions of the screen. */
public class Piece {

	/**
	 * seed gives variant 0 to 9, layer 0 to 2 and y from 0.5 to 1.
	 */
	int variant, layer;

	float x, y;

}
