/*
 * Holds a count and three arrays of level data, with no behaviour.
 */
package velrivan;

public class LevelData {
    int count = 0;
    String[] positions;
    int[] values;
    String[] arrows;

}
