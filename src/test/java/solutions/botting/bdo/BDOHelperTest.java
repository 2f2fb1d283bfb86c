/*
 * Tests BDOHelper through three checks: the names it reports to the host, its per-item templates
 * with lookup by exact enum name, and template matching that either locates a cut-out region or
 * returns null.
 */
package solutions.botting.bdo;

import static org.junit.Assert.*;

import java.awt.Rectangle;

import org.junit.BeforeClass;
import org.junit.Test;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

import solutions.botting.golem.plugin.PluginLibrary;

public class BDOHelperTest {

    /**
     * The OpenCV native library must be loaded once before any Mat is built, so it runs ahead of
     * every test.
     */
    @BeforeClass
    public static void loadOpenCV() {
        nu.pattern.OpenCV.loadLocally();
    }

    private static Mat randomColour(int rows, int cols) {
        Mat mat = new Mat(rows, cols, CvType.CV_8UC3);
        // Each byte of the three channels gets a uniform value from 0 to 255.
        Core.randu(mat, 0, 256);
        return mat;
    }

    @Test
    public void namesItselfToHost() throws Exception {
        PluginLibrary plugin = new BDOHelper();
        assertEquals("Golem Black Desert Online", plugin.getName());
        assertEquals("Sample Studio", plugin.getAuthor());
    }

    @Test
    public void loadsOneTemplatePerItemAndHandsThemOutByName() throws Exception {
        BDOHelper helper = new BDOHelper();
        for (Item item : Item.values()) {
            assertNotNull(item.name(), helper.getItemTemplates().get(item));
        }
        assertSame(helper.getItemTemplates().get(Item.COPPER_ORE), helper.getItemTemplateByName("COPPER_ORE"));
        try {
            // Lookup is case-sensitive, so the lowercase name must throw.
            helper.getItemTemplateByName("copper_ore");
            fail("unknown item name");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void matchTemplateFindsTheCutOutOrNothing() throws Exception {
        BDOHelper helper = new BDOHelper();
        Mat source = randomColour(200, 320);
        // Rows 50 to 82 and columns 100 to 132 give a 32x32 patch with top-left x=100, y=50,
        // matching Rectangle(100, 50, 32, 32).
        Mat template = source.submat(50, 82, 100, 132).clone();
        assertEquals(new Rectangle(100, 50, 32, 32), helper.matchTemplate(source, template));
        // A template from separate noise is expected to give no match.
        assertNull(helper.matchTemplate(randomColour(200, 320), randomColour(32, 32)));
    }
}
