package velrivan;

import org.junit.Test;

public class ScoreTest {

    @Test
    public void aLevelScoresItsTimeValueOverMovesKeepsItsBestAndTheTotalAddsThem() {
        Phone.start("velrivan.DnaMidlet");
        // Level 1 is worth 1000 and level 2 2000.
        Phone.solve(1, 1);
        Phone.waitFor(() -> DnaMidlet.instance.totalScore() == 1000);
        Phone.solve(1, 2);
        Phone.solve(2, 2);
        // 1000 kept for level 1 and 2000 / 2 for level 2; 500 kept for level 1 would give 1500.
        Phone.waitFor(() -> DnaMidlet.instance.totalScore() == 2000);
    }
}
