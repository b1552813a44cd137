/*
 * Loads the question containers through CanContainerLoadService and builds games from them. It
 * checks each category's question bank and the rejection of IGNORED. It also checks that games of
 * every CountType split evenly across categories under the stored default mix, and that a mix
 * weighted to one category yields only that category's questions.
 */
package au.com.elnenix.trv.can.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import au.com.elnenix.trv.app.exception.TrvException;
import au.com.elnenix.trv.app.model.CountType;
import au.com.elnenix.trv.app.model.GameData;
import au.com.elnenix.trv.app.model.GameType;
import au.com.elnenix.trv.app.service.GameDataService;
import au.com.elnenix.trv.app.service.GameTypeService;
import au.com.elnenix.trv.can.core.model.CanCategory;
import au.com.elnenix.trv.can.core.service.CanCategoryService;
import au.com.elnenix.trv.common.model.TrvItem;
import au.com.elnenix.trv.core.model.TrvContainer;

import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionDataTest {

    private final CanContainerLoadService service = new CanContainerLoadService();

    @Test
    public void eachCategoryLoadsAndIgnoredFails() throws Exception {
        // The cache is static and shared across tests, so clearing it makes each load below read
        // its data instead of reusing an earlier container.
        CanContainerLoadService.containerCache.clear();
        // EnumSet.range includes both ends and follows declaration order, so this covers MIXED
        // through EVENTS but not IGNORED.
        for (CanCategory category : EnumSet.range(CanCategory.MIXED, CanCategory.EVENTS)) {
            TrvContainer container = service.loadContainer(category);
            assertSame(category, container.getCategory());
            // Forty is the MARATHON length checked below, so each category can fill a full game
            // alone.
            assertTrue(container.getItems().size() >= 40);
        }
        try {
            // Reaching fail() means loading IGNORED returned normally instead of throwing
            // TrvException.
            service.loadContainer(CanCategory.IGNORED);
            fail();
        } catch (TrvException expected) {
        }
    }

    /**
     * Checks the length and that every question has text, four choices, and its first answer among
     * those choices.
     */
    private static void assertReadable(GameData game, int count) {
        assertEquals(count, game.getTrvItemList().size());
        for (TrvItem item : game.getTrvItemList()) {
            assertFalse(item.getQuestion().isEmpty());
            assertEquals(4, item.getChoices().size());
            assertTrue(item.getChoices().contains(item.getAnswers().get(0)));
        }
    }

    @Test
    public void gamesOfEachLengthFromTheDefaultMixAndFromOneCategory() throws Exception {
        for (CountType countType : CountType.values()) {
            // The mix is parsed again from the stored preference on each pass, so counts from one
            // game length don't carry into the next.
            GameType mix = GameTypeService.parse(SettingsService.getString("pref_last_game_type"), new CanCategoryService());
            GameData game = GameDataService.createGameData(countType, mix, service);
            assertReadable(game, countType.getCount());
            // equal weights are reset to 10 each, so every category has its share
            for (CanCategory category : EnumSet.range(CanCategory.MIXED, CanCategory.EVENTS)) {
                assertEquals(10, mix.getCount(category));
                // For MARATHON, 40 questions means each category must supply exactly 8.
                assertEquals(countType.getCount() / 5, game.getTrvItemList().stream()
                        .filter(item -> item.getCategory().equals(category.name())).count());
            }
        }

        // Entries are category|weight separated by '$'; ART and NATURE weigh 0, so GEO gets all 40
        // questions.
        GameType geoOnly = GameTypeService.parse("GEO|3$ART|0$NATURE|0", new CanCategoryService());
        GameData game = GameDataService.createGameData(CountType.MARATHON, geoOnly, service);
        assertReadable(game, 40);
        // Item categories are stored as strings, so they are compared with the enum name.
        assertTrue(game.getTrvItemList().stream().allMatch(item -> item.getCategory().equals("GEO")));
    }
}
