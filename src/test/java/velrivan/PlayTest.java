package velrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Level 1: block cells in column 2 at row 6, in row 3 at column 8; walls around rows and columns 0 and 9. */
public class PlayTest {

    @BeforeClass
    public static void startGame() {
        Phone.start("velrivan.DnaMidlet");
    }

    private static void assertAt(Block atom, int column, int row) {
        assertEquals(4 + column * 12, atom.x);
        assertEquals(4 + row * 12, atom.y);
    }

    @Test
    public void fireSelectsArrowsSlideAndTheSoftKeysPauseAndOpenTheMenu() {
        GameCanvas2 game = Phone.play(1);
        Phone.place(game, 2, 1, 5, 2, 6, 2);
        Phone.key(game, Canvas.FIRE);
        assertEquals(1, game.selectedIndex);
        assertTrue(game.pieces[1].active);
        assertFalse(game.pieces[0].active);
        Phone.key(game, Canvas.DOWN);
        assertAt(game.pieces[1], 5, 3);
        assertEquals(1, game.moveCount);
        game.keyPressed(-6);
        assertTrue(game.paused);
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        assertFalse(game.paused);
        game.keyPressed(-7);
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        assertEquals(2, ((MainMenu) Phone.current()).mode);
    }

    @Test
    public void aSlideStopsAtABlockTheWallOrAnAtomAndEveryPressCountsAsAMove() {
        GameCanvas2 game = Phone.play(1);
        Phone.place(game, 2, 1, 5, 2, 6, 2);
        Phone.key(game, Canvas.DOWN);
        assertAt(game.pieces[0], 2, 5);
        Phone.key(game, Canvas.UP);
        assertAt(game.pieces[0], 2, 1);
        Phone.key(game, Canvas.UP);
        assertAt(game.pieces[0], 2, 1);
        Phone.place(game, 2, 1, 2, 4);
        Phone.key(game, Canvas.DOWN);
        assertAt(game.pieces[0], 2, 3);
        Phone.key(game, Canvas.RIGHT);
        assertAt(game.pieces[0], 7, 3);
        assertEquals(5, game.moveCount);
    }

    @Test
    public void theLevelIsSolvedOnlyWhenEveryRuleHolds() throws InterruptedException {
        GameCanvas2 game = Phone.play(1);
        Phone.place(game, 2, 1, 2, 4, 6, 2);
        Phone.key(game, Canvas.DOWN);
        assertAt(game.pieces[0], 2, 3);
        // Rule 1-5-2 holds now, 2-5-3 does not; some frames pass.
        Thread.sleep(200);
        assertFalse(game.solved);
        assertSame(game, Phone.current());
        Phone.place(game, 2, 3, 2, 4, 2, 5);
        Phone.waitFor(() -> Phone.current() instanceof GameCanvas);
    }
}
