package solutions.botting.golem.plugin;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;

import solutions.botting.bdo.BDOHelper;

/**
 * Stand-in for the plug-in host: loads the plug-in and finds an item on a screenshot.
 * Arguments: a screenshot file and an item name.
 */
public final class PluginHost {

    public static void main(String[] args) throws Exception {
        nu.pattern.OpenCV.loadLocally();
        BDOHelper helper = new BDOHelper();
        PluginLibrary plugin = helper;
        System.out.println(plugin.getName() + " by " + plugin.getAuthor() + ", "
                + helper.getItemTemplates().size() + " item templates");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(helper.getItemTemplateByName(args[1]), "png", png);
        Mat template = Imgcodecs.imdecode(new MatOfByte(png.toByteArray()), Imgcodecs.IMREAD_COLOR);
        Rectangle found = helper.matchTemplate(Imgcodecs.imread(args[0]), template);
        System.out.println(found == null ? args[1] + " not found" : args[1] + " at " + found);
    }
}
