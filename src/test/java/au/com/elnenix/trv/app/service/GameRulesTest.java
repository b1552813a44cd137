/*
 * Plain JUnit tests for the game rules in the service layer: the text form of game types and
 * scores, how scores are ranked, how a game length is shared among weighted categories, picking
 * the largest category, picking distinct random indexes, and failing a game whose category has too
 * few items. Helpers build GameType and Score values directly. A stub ContainerLoadService takes
 * the place of loading item containers.
 */
package au.com.elnenix.trv.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import au.com.elnenix.trv.app.exception.TrvException;
import au.com.elnenix.trv.app.model.CountType;
import au.com.elnenix.trv.app.model.GameType;
import au.com.elnenix.trv.app.model.Score;
import au.com.elnenix.trv.can.core.model.CanCategory;
import au.com.elnenix.trv.can.core.service.CanCategoryService;
import au.com.elnenix.trv.common.model.TrvItem;
import au.com.elnenix.trv.core.exception.TrvCoreException;
import au.com.elnenix.trv.core.model.Category;
import au.com.elnenix.trv.core.model.TrvContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** The rules that games, options and scores rest on. */
public class GameRulesTest {

    /**
     * Takes category and count arguments in turn, for example (GEO, 3, ART, 0). An odd number of
     * arguments reads past the end, and wrong types fail the casts.
     */
    private static GameType gameType(Object... categoryAndCount) {
        GameType gt = new GameType();
        for (int i = 0; i < categoryAndCount.length; i += 2) {
            gt.categoryCounts.put((Category) categoryAndCount[i], (Integer) categoryAndCount[i + 1]);
        }
        return gt;
    }

    @Test
    public void gameTypeFormatRoundTripsAndRejectsBadText() throws Exception {
        GameType gt = gameType(CanCategory.GEO, 3, CanCategory.ART, 0);
        String text = GameTypeService.serialize(gt);
        // Each entry is a category name and a count joined by "|", and entries are separated by
        // "$". Either order is accepted because the order of the map is not fixed.
        assertTrue(text.equals("GEO|3$ART|0") || text.equals("ART|0$GEO|3"));
        // Parsing the text back gives an equal GameType, including the entry with a zero count.
        assertEquals(gt, GameTypeService.parse(text, new CanCategoryService()));
        assertEquals("", GameTypeService.serialize(new GameType()));

        // A null or empty text is rejected with the checked TrvException.
        for (String bad : new String[] {null, ""}) {
            try {
                GameTypeService.parse(bad, new CanCategoryService());
                fail(bad);
            } catch (TrvException expected) {
            }
        }
        // Malformed text fails with an unchecked exception instead, whether the count is missing,
        // the count is not a number, or the category name is unknown.
        for (String bad : new String[] {"GEO", "GEO|x", "NOPE|1"}) {
            try {
                GameTypeService.parse(bad, new CanCategoryService());
                fail(bad);
            } catch (RuntimeException expected) {
            }
        }
    }

    @Test
    public void scoreFormatIsReadBack() {
        // Each record is points@timestamp@timeTaken@countType@bonus@category, ended by "%". The
        // second record reads as 6 points, 2000, 95000, LONG, bonus 30 and GEO.
        List<Score> scores = ScoreService.parseScores("3@1000@60000@SHORT@5@ART%6@2000@95000@LONG@30@GEO%",
                new CanCategoryService());
        assertEquals(2, scores.size());
        Score second = scores.get(1);
        assertEquals(6, second.points);
        assertEquals(2000L, second.timestamp);
        assertEquals(95000L, second.timeTaken);
        assertSame(CountType.LONG, second.countType);
        assertEquals(30, second.bonus);
        assertSame(CanCategory.GEO, second.category);
        // Null score data gives an empty list, not an error.
        assertTrue(ScoreService.parseScores(null, new CanCategoryService()).isEmpty());
    }

    private static Score score(int points, int bonus, long timestamp) {
        Score s = new Score();
        s.points = points;
        s.bonus = bonus;
        s.timestamp = timestamp;
        return s;
    }

    @Test
    public void scoresOrderBestTotalThenBonusThenNewest() {
        // Scores rank by points plus bonus. moreBonus (2 + 8), fewerBonus (6 + 4) and newer (6 +
        // 4) all total 10, and low totals 5. Among the tens, the higher bonus of 8 leads, and the
        // two with bonus 4 go newest first, so newer (timestamp 9) comes before fewerBonus
        // (timestamp 1).
        Score low = score(5, 0, 1), moreBonus = score(2, 8, 1), fewerBonus = score(6, 4, 1), newer = score(6, 4, 9);
        List<Score> scores = new ArrayList<Score>(List.of(low, fewerBonus, moreBonus, newer));
        Collections.sort(scores);
        assertEquals(List.of(moreBonus, newer, fewerBonus, low), scores);
    }

    @Test
    public void allocationFollowsWeightsAndGivesTheRemainderToTheLargest() {
        // SHORT is ten items here. Weights 1 and 2 out of 3 give 3.33 and 6.67, which round to 3
        // and 7.
        HashMap counts = GameDataService.allocateCounts(CountType.SHORT, gameType(CanCategory.GEO, 1, CanCategory.ART, 2));
        assertEquals(3, counts.get(CanCategory.GEO));
        assertEquals(7, counts.get(CanCategory.ART));

        // 3/13 and 4/13 of 10 round to 2, 2, 2 and 3: the missing one goes to the largest
        counts = GameDataService.allocateCounts(CountType.SHORT, gameType(CanCategory.GEO, 3,
                CanCategory.ART, 3, CanCategory.NATURE, 3, CanCategory.EVENTS, 4));
        assertEquals(2, counts.get(CanCategory.GEO));
        assertEquals(2, counts.get(CanCategory.NATURE));
        assertEquals(4, counts.get(CanCategory.EVENTS));

        // a positive weight too small to round up still gets one item
        counts = GameDataService.allocateCounts(CountType.SHORT, gameType(CanCategory.GEO, 1, CanCategory.ART, 40));
        // GEO's share is 10 / 41, about 0.24, which rounds to zero and is then raised to one.
        assertEquals(1, counts.get(CanCategory.GEO));
    }

    @Test
    public void largestCategoryIsTheHighestCount() {
        // ART has the highest count, 5, so it is picked whatever the order of the map.
        assertSame(CanCategory.ART, GameTypeService.findLargestCategory(
                gameType(CanCategory.GEO, 1, CanCategory.ART, 5, CanCategory.NATURE, 3)));
        // An empty game type has no category to pick and throws IndexOutOfBoundsException instead
        // of returning null.
        try {
            GameTypeService.findLargestCategory(new GameType());
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void pickDistinctGivesDistinctIndexesInRange() throws Exception {
        // Picking five out of five gives each index from 0 to 4 exactly once, and the results are
        // compared as sets because the order is random.
        assertEquals(new HashSet<Object>(List.of(0, 1, 2, 3, 4)), new HashSet<Object>(RandomService.pickDistinct(5, 5)));
        assertTrue(RandomService.pickDistinct(0, 0).isEmpty());
        try {
            // pickDistinct(4, 3) is rejected with TrvCoreException, while equal arguments succeed.
            RandomService.pickDistinct(4, 3);
            fail();
        } catch (TrvCoreException expected) {
        }
    }

    @Test
    public void tooFewItemsFailsTheGame() {
        final TrvContainer small = new TrvContainer(CanCategory.GEO);
        small.addTrvItems(List.of(new TrvItem(), new TrvItem(), new TrvItem()));
        // The stub returns the same three-item GEO container for any category and null for the
        // key, so only the number of items matters.
        ContainerLoadService service = new ContainerLoadService() {
            @Override
            public TrvContainer loadContainer(Category category) {
                return small;
            }

            @Override
            public byte[] getKey() {
                return null;
            }
        };
        try {
            // A SHORT game needs ten items but the container holds three, so creating the game
            // fails, and the core exception arrives wrapped in a TrvException.
            GameDataService.createGameData(CountType.SHORT, gameType(CanCategory.GEO, 1), service);
            fail();
        } catch (TrvException expected) {
            assertTrue(expected.getCause() instanceof TrvCoreException);
        }
    }
}
