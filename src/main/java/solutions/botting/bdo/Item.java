/*
 * Items with template image paths, relative to the templates resource folder.
 */
package solutions.botting.bdo;

public enum Item {
    COPPER_ORE("items/copper_ore.png");

    private String template;

    Item(String path) {
        this.template = path;
    }

    public String getTemplate() {
        return template;
    }
}
