/*
 * Loads one template image per Item from classpath resources into a map, and finds a template
 * inside a larger image using OpenCV normalized cross-correlation. The field initializer runs
 * createItemTemplates before the constructor body, so loading failures surface while constructing
 * the helper. matchTemplate turns both mats gray in place, takes the best correlation score, and
 * returns that spot's rectangle only when the score reaches 0.99.
 */
package solutions.botting.bdo;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;

import solutions.botting.golem.plugin.PluginLibrary;

public final class BDOHelper implements PluginLibrary {

    private HashMap<Item, BufferedImage> itemTemplates = createItemTemplates();

    public BDOHelper() throws IOException {
    }

    public HashMap<Item, BufferedImage> createItemTemplates() throws IOException {
        HashMap<Item, BufferedImage> temp = new HashMap<Item, BufferedImage>();
        for(Item item : Item.values()) {
            temp.put(item, templateLoader(item.getTemplate()));
        }
        return temp;
    }

    @Override
    public String getName() {
        return "Golem Black Desert Online";
    }

    @Override
    public String getAuthor() {
        return "Sample Studio";
    }

    public HashMap<Item, BufferedImage> getItemTemplates() {
        return itemTemplates;
    }

    public BufferedImage getItemTemplateByName(String name) {
        // Item.valueOf needs the exact constant name, so "COPPER_ORE" works while "copper_ore"
        // throws IllegalArgumentException.
        return itemTemplates.get(Item.valueOf(name));
    }

    public BufferedImage templateLoader(String resource) throws IOException {
        // The resource path is appended to the templates folder, so "items/copper_ore.png"
        // resolves below it.
        try (InputStream in = this.getClass()
                .getResourceAsStream("/solutions/botting/bdo/resources/templates/" + resource)) {
            return ImageIO.read(in);
        }
    }

    public Rectangle matchTemplate(Mat source, Mat template) {
        // Each result cell is one placement of the template; a 100-column source and 10-column
        // template give 91 columns.
        int result_cols = source.cols() - template.cols() + 1;
        int result_rows = source.rows() - template.rows() + 1;
        if (source.channels() > 2) {
            // Conversion overwrites the caller's mat, so callers see grayscale afterwards.
            Imgproc.cvtColor( source, source, Imgproc.COLOR_BGR2GRAY);
        }
        if (template.channels() > 2) {
            Imgproc.cvtColor( template, template, Imgproc.COLOR_BGR2GRAY);
        }
        Mat result = new Mat(result_rows, result_cols, CvType.CV_32FC1);
        int match_method = Imgproc.TM_CCORR_NORMED;
        Imgproc.matchTemplate(source, template, result, match_method);
        Core.MinMaxLocResult mmr = Core.minMaxLoc(result);
        System.out.println(mmr.maxVal + " " + mmr.minVal);
        // Scores below 0.99 count as no match.
        if(mmr.maxVal < 0.99) {
            return null;
        }
        Point matchLoc = mmr.maxLoc;
        // maxLoc is the top-left corner of the best placement.
        return new Rectangle((int) matchLoc.x, (int) matchLoc.y, template.cols(), template.rows());
    }
}
