/*
 * Shared integer and separator constants; classes that implement this interface, such as
 * GameCanvas3, use them unqualified.
 */
package velrivan;

public interface Constants {

    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    /**
     * Joins the parts of a solution string, as in LevelBoard.
     */
    public static final String PATH_SEPARATOR = "/";
    public static final String LIST_SEPARATOR = ",";

}
